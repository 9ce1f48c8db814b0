package com.telmetor.gifparser.listener;

/**
 * Told the time VideoTimePickerDialog's pickers show when the user confirms.
 */
public interface TimePickerListener {
    void onTimePicked(int hour, int minute, int second, int millisecond);
}
