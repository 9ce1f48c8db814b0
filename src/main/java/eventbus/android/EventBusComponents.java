/*
 * Holds one shared logger and main-thread support object, resolved once when the class loads. The
 * static block builds it by reflection only when a main looper is found; otherwise it stays null,
 * and isAvailable and getInstance report that.
 */
package eventbus.android;

import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Logger;

public abstract class EventBusComponents {
    private static final EventBusComponents INSTANCE;

    public final Logger logger;
    public final MainThreadSupport threadSupport;

    static {
        EventBusComponents components = null;
        if (EventBusComponentsLoader.isMainLooperAvailable()) {
            components = EventBusComponentsLoader.createComponents();
            INSTANCE = components;
        } else {
            INSTANCE = components;
        }
    }

    public EventBusComponents(Logger logger, MainThreadSupport threadSupport) {
        this.logger = logger;
        this.threadSupport = threadSupport;
    }

    /**
     * True only when the static block managed to build the components.
     */
    public static boolean isAvailable() {
        return INSTANCE != null;
    }

    public static EventBusComponents getInstance() {
        return INSTANCE;
    }
}
