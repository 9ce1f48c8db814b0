/*
 * Main-thread support tied to the process's main looper: each poster it creates delivers through a
 * HandlerPoster bound to that looper.
 */
package eventbus.android;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

public class MainLooperComponents implements MainThreadSupport {
    @Override
    public Poster createPoster(EventBus eventBus) {
        return new HandlerPoster(eventBus, Looper.getMainLooper(), 10);
    }

    @Override
    public boolean isMainThread() {
        // A thread without a looper gets null here, so it never counts as the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
