package com.evrania.apps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper's due tasks one at a time while background threads work, until done holds
 * or about ten seconds have passed.
 */
public class Idle {

    public static boolean until(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                // Delayed messages, on every looper, wait for the clock.
                looper.idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        return done.getAsBoolean();
    }
}
