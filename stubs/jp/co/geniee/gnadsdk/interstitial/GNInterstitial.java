/*
 * Stand-in for the Geniee interstitial ad SDK, which is not served here. There is no ad network:
 * load() reports that no ad settings were received, and no ad is ever ready.
 */
package jp.co.geniee.gnadsdk.interstitial;

import android.app.Activity;
import android.content.Context;

public class GNInterstitial {

    public interface GNInterstitialListener {
        void onReceiveSetting();

        void onFailedToReceiveSetting();
    }

    public interface GNInterstitialDialogListener {
        void onButtonClick(int nButtonIndex);

        void onClose();
    }

    private GNInterstitialListener listener;

    public GNInterstitial(Context context, int mediaId) {
    }

    public void setListener(GNInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDialoglistener(GNInterstitialDialogListener listener) {
    }

    public void setGeoLocationEnable(boolean enable) {
    }

    public void load(Context context) {
        if (listener != null) {
            // The failure is reported synchronously, before load returns, whereas the Geniee SDK
            // requests ad settings over the network and reports asynchronously.
            listener.onFailedToReceiveSetting();
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
