package com.telrania.overlays;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: waiting for background work, switching the network off, screen timers. */
public class TestSupport {

    /** Idles the main looper while background work (backend, downloads) runs, until done is true. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // 300 rounds of 100 ms looper time plus a 50 ms real sleep give up after about 15 s of
        // wall time.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.call()) {
                return;
            }
            // The real sleep lets background threads make progress; idleFor only advances the main
            // looper's clock.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for background work");
    }

    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app reads the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The screen starts one Timer thread when it resumes, which ends when it pauses. */
    public static void assertPauseStopsItsTimer(ActivityController<?> screen) throws Exception {
        // Exactly one new Timer thread must appear on setup, end within 5 s of pause, and reappear
        // alone on resume.
        Thread timer = timerStartedBy(screen::setup);
        screen.pause();
        timer.join(5000);
        assertFalse(timer.isAlive());
        timerStartedBy(screen::resume);
    }

    private static Thread timerStartedBy(Runnable step) {
        // Takes a snapshot of the threads before the step; "Timer-" is the default name prefix of
        // java.util.Timer threads.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        step.run();
        Thread started = null;
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                started = thread;
                count++;
            }
        }
        // A count of two would mean an earlier timer is still running or was started twice.
        assertEquals(1, count);
        return started;
    }
}
