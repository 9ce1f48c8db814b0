package com.telmetor.gifparser;

import androidx.lifecycle.LiveData;

import com.orhanobut.logger.Logger;
import com.telmetor.gifparser.data.Repository;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A device starts GifApplication once per process; Robolectric starts it again for every test in
 * one process, so each start adds another adapter to Logger's printer while loads of earlier
 * starts (applicationScope: the config, the user) may be logging through it on their threads.
 * The printer keeps its adapters in a plain ArrayList: a log that meets an add fails, and a
 * failing child cancels the whole applicationScope, so no later test could load anything. Before
 * each start the list becomes a copy-on-write one, which such a log reads as it was. Such a load
 * may also have posted its result just as its test ended: that post is run before the next start.
 */
public class ThreadSafeAppLog implements TestEnvironmentLifecyclePlugin {

    @Override
    @SuppressWarnings("unchecked")
    public void onSetupApplicationState() {
        try {
            Field printerField = Logger.class.getDeclaredField("printer");
            printerField.setAccessible(true);
            Object printer = printerField.get(null);
            Field adaptersField = printer.getClass().getDeclaredField("logAdapters");
            adaptersField.setAccessible(true);
            List<Object> adapters = (List<Object>) adaptersField.get(printer);
            if (!(adapters instanceof CopyOnWriteArrayList)) {
                adaptersField.set(printer, new CopyOnWriteArrayList<>(adapters));
            }
            runDroppedPosts();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An earlier start's load may post its result to Repository's LiveData just before that
     * test's main looper is cleared. LiveData posts again only once the pending post has run, so
     * the dropped one is run here, as the device's looper would have run it.
     */
    private static void runDroppedPosts() throws ReflectiveOperationException {
        Field pending = LiveData.class.getDeclaredField("mPendingData");
        Field post = LiveData.class.getDeclaredField("mPostValueRunnable");
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        pending.setAccessible(true);
        post.setAccessible(true);
        notSet.setAccessible(true);
        for (Field field : Repository.class.getDeclaredFields()) {
            if (LiveData.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                LiveData<?> data = (LiveData<?>) field.get(Repository.INSTANCE);
                if (pending.get(data) != notSet.get(null)) {
                    ((Runnable) post.get(data)).run();
                }
            }
        }
    }
}
