package com.telmetor.gifparser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telmetor.api.GifApiServiceKt;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * A device starts GifApplication once per process; Robolectric starts it again for every test in
 * one process, while loads the previous start put in the app's applicationScope (its config, the
 * user) may still be running and logging through Logger, whose adapter list each start adds to.
 * A log that meets that change fails, and a failing child cancels the whole scope, so no later
 * test could load anything; and what such a load posts to the main thread between two tests is
 * dropped, leaving its LiveData waiting for it. Each start waits here (up to 5 s) until those
 * loads are done and runs what they posted.
 */
public class AppStartAfterLoads implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Job scope = JobKt.getJob(GifApiServiceKt.getApplicationScope().getCoroutineContext());
        long end = System.currentTimeMillis() + 5_000;
        for (Job load : SequencesKt.asIterable(scope.getChildren())) {
            while (load.isActive() && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        // what they posted to the main thread reaches their LiveData before the new test starts
        if (Looper.getMainLooper() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
