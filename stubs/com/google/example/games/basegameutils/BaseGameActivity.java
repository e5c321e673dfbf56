/*
 * Stand-in for BaseGameUtils' BaseGameActivity, which is not served here. There is no sign-in
 * service: a sign-in that the user begins succeeds at once, and sign-out ends it.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Context;

public abstract class BaseGameActivity extends Activity {

    private boolean signedIn = false;

    /** Called once signed in, and again on each return to the screen while signed in. */
    public abstract void onSignInSucceeded();

    /** Called when the screen starts while signed out. */
    public abstract void onSignInFailed();

    @Override
    protected void onStart() {
        super.onStart();
        // As a reconnect does: a start while signed in reports the sign-in again.
        if (signedIn) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    public void beginUserInitiatedSignIn() {
        // Sign-in completes synchronously here, whereas BaseGameUtils connects to Google Play
        // services and reports the outcome through these callbacks later.
        signedIn = true;
        onSignInSucceeded();
    }

    public void signOut() {
        signedIn = false;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    /** The client that the Games stand-in takes. */
    public Context getApiClient() {
        return this;
    }
}
