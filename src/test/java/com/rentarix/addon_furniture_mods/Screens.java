package com.rentarix.addon_furniture_mods;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for worker threads, and the activity the app started last. */
final class Screens {

    /** Runs the main looper until the condition holds, while worker threads go on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Robolectric's sleep returns at once; on a device the UI thread runs what a worker posted
     * while the worker sleeps, so here a worker's sleep waits for the main looper to catch up.
     */
    @Implements(SystemClock.class)
    public static class SleepLetsUiCatchUp extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                CountDownLatch caughtUp = new CountDownLatch(1);
                new Handler(Looper.getMainLooper()).post(caughtUp::countDown);
                try {
                    caughtUp.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            ShadowPausedSystemClock.sleep(millis);
        }
    }
}
