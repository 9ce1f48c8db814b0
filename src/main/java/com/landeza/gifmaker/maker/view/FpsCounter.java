/*
 * Estimates a frame rate from the frames recorded within the last second. recordFrame appends an
 * uptime stamp and drops stamps older than one second, and getFps turns the stamps that remain
 * into a formatted rate.
 */
package com.landeza.gifmaker.maker.view;

import android.os.SystemClock;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class FpsCounter {

    private ArrayList<Long> timestamps = new ArrayList<>();
    private DecimalFormat fpsFormat = new DecimalFormat("0.0 fps");

    public String getFps() {
        int count = timestamps.size();
        if (count <= 1) return "0.0 fps";
        float delta = timestamps.get(count - 1) - timestamps.get(0);
        // This is (count - 1) * 1000 / delta. For example, 26 stamps over 1000 ms give "25.0
        // fps".
        return fpsFormat.format((count - 1) * 1000.0f / delta);
    }

    public void recordFrame() {
        long now = SystemClock.uptimeMillis();
        timestamps.add(now);

        // Stamps are appended in uptime order, so pruning can stop at the first stamp that is
        // inside the one-second window.
        long removeThreshold = now - 1000;
        for (Iterator<Long> iterator = timestamps.iterator(); iterator.hasNext(); ) {
            Long timestamp = iterator.next();
            if (timestamp < removeThreshold) iterator.remove();
            else break;
        }
    }

    public interface FpsListener {
        void onFpsChanged(String fps);
    }
}
