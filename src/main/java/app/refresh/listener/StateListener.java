/*
 * Single-method callback that reports two booleans, active and animating, without naming a source.
 */
package app.refresh.listener;

public interface StateListener {
    void onStateChanged(boolean isActive, boolean isAnimating);
}
