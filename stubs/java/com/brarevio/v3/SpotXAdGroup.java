/*
 * Wraps each parsed Ad in order; observers are stored for InterstitialPresentationController to
 * call.
 */
package com.brarevio.v3;

import com.brarevio.internal.vast.Ad;

import java.util.ArrayList;
import java.util.List;

/** Ad SDK stand-in (see README.md): the group's ads, in order, and its observers. */
public class SpotXAdGroup {

    public interface Observer {

        void onStart(SpotXAd ad);

        void onGroupStart();

        void onComplete(SpotXAd ad);

        void onSkip(SpotXAd ad);

        void onError(SpotXAd ad, Error error);

        void onGroupComplete();

        void onTimeUpdate(SpotXAd ad, int elapsed);

        void onClick(SpotXAd ad);
    }

    public final List<SpotXAd> ads = new ArrayList<>();
    public final List<Observer> observers = new ArrayList<>();

    SpotXAdGroup(List<Ad> ads) {
        for (Ad ad : ads) {
            this.ads.add(new SpotXAd(ad));
        }
    }

    public void registerObserver(Observer observer) {
        observers.add(observer);
    }
}
