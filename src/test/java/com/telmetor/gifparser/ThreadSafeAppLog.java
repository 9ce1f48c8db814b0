package com.telmetor.gifparser;

import com.orhanobut.logger.Logger;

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
 * each start the list becomes a copy-on-write one, which such a log reads as it was.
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
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
