package com.brarevio.v3.view;

import android.app.Activity;

import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

/**
 * Ad SDK stand-in (see README.md): shows nothing, but tells the observers, on the UI thread, that
 * each ad in turn played, or failed when it has no creative.
 */
public class InterstitialPresentationController {

    public static void show(Activity activity, final SpotXAdGroup group) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (SpotXAdGroup.Observer observer : group.observers) {
                    observer.onGroupStart();
                    for (SpotXAd ad : group.ads) {
                        if (ad.ad.getCreative() == null) {
                            observer.onError(ad, new Error("The ad has no creative"));
                        } else {
                            observer.onStart(ad);
                            observer.onComplete(ad);
                        }
                    }
                    observer.onGroupComplete();
                }
            }
        });
    }
}
