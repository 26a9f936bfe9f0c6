// Stand-in for the AdTapsy ad SDK, which no registry serves: an ad network that always has an ad
// once its session has started. Showing an ad only reports it to the delegate.
package com.adtapsy.sdk;

import android.app.Activity;

public class AdTapsy {
    private static boolean started;
    private static AdTapsyDelegate delegate;

    public static void setUserSubjectToGdpr(boolean subject) {
    }

    public static void setConsentGrantedGdpr(boolean granted) {
    }

    public static void startSession(Activity activity, String appId) {
        started = true;
    }

    public static void setDelegate(AdTapsyDelegate adTapsyDelegate) {
        delegate = adTapsyDelegate;
    }

    public static void setRewardedDelegate(AdTapsyRewardedDelegate rewardedDelegate) {
    }

    public static boolean isInterstitialReadyToShow() {
        return started;
    }

    public static boolean isRewardedVideoReadyToShow() {
        return started;
    }

    public static void showInterstitial(Activity activity) {
        shown(0);
    }

    public static void showRewardedVideo(Activity activity) {
        shown(1);
    }

    private static void shown(int zone) {
        if (delegate != null) {
            delegate.onAdShown(zone);
        }
    }
}
