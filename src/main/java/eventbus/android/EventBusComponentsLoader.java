/*
 * Probes the runtime by reflection so that no platform class is linked directly: it checks for a
 * main looper, and it creates the components class by name through its public no-argument
 * constructor.
 */
package eventbus.android;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class EventBusComponentsLoader {
    private static final String componentsClassName = "org.greenrobot.eventbus.android.AndroidComponentsImpl";

    public static boolean isAndroidPresent() {
        try {
            Class.forName(componentsClassName);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Any failure yields null and is swallowed, whether the class is missing, has no public
     * no-argument constructor, or builds an object that is not an EventBusComponents.
     */
    public static EventBusComponents createComponents() {
        EventBusComponents components = null;
        try {
            Class clazz = Class.forName(componentsClassName);
            Constructor constructor = clazz.getConstructor();
            components = (EventBusComponents) constructor.newInstance();
        } catch (Throwable throwable) {
            // ignore
        }
        return components;
    }

    public static boolean isMainLooperAvailable() {
        boolean available = false;
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            // getMainLooper is static, so it is invoked with a null receiver.
            Object mainLooper = looperClass.getDeclaredMethod("getMainLooper").invoke((Object) null);
            available = mainLooper != null;
        } catch (ClassNotFoundException |
                NoSuchMethodException |
                IllegalAccessException |
                InvocationTargetException e) {

        }
        return available;
    }
}
