/*
 * Stand-in for Play Games services' Games calls, which are not served here. There is no games
 * server: each sending call logs what it would send, and each screen is an Intent that names it.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class Games {

    public static final String TAG = "Games";

    public static final class Achievements {

        public static final String ACTION_SHOW = "com.google.android.gms.games.stand_in.ACHIEVEMENTS";

        /**
         * The library takes a GoogleApiClient here; this stub accepts any Context and ignores it.
         */
        public static Intent getAchievementsIntent(Context apiClient) {
            return new Intent(ACTION_SHOW);
        }

        public static void unlock(Context apiClient, String id) {
            Log.i(TAG, "unlock " + id);
        }

        public static void increment(Context apiClient, String id, int numSteps) {
            Log.i(TAG, "increment " + id + " by " + numSteps);
        }
    }

    public static final class Leaderboards {

        public static final String ACTION_SHOW = "com.google.android.gms.games.stand_in.LEADERBOARDS";

        public static Intent getAllLeaderboardsIntent(Context apiClient) {
            return new Intent(ACTION_SHOW);
        }

        public static void submitScore(Context apiClient, String id, long score, String scoreTag) {
            Log.i(TAG, "submitScore " + id + " " + score + " " + scoreTag);
        }
    }
}
