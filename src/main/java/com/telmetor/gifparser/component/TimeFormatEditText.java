/*
 * A compound view that edits a millisecond time as separate hour, minute, second and
 * tenth-of-a-second fields inflated from a layout. Callers set limits with setLimitTime and a
 * value with setTime, then call refresh (or updateText) to split the value into the fields. The
 * hour and minute fields are hidden when the maximum is under an hour or under a minute.
 * getEditTime parses the fields back into milliseconds. It returns -1 when the result is outside
 * the limits, and -2 when minutes or seconds exceed 60.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.telmetor.gifparser.R;

public class TimeFormatEditText extends LinearLayout {

    private static final String TAG="TimeFormatEditText";

    /**
     * hundredthEdit holds a single tenths-of-a-second digit, as written by toTimeParts and read by
     * getEditTime.
     */
    private EditText hourEdit, minEdit, secEdit, hundredthEdit;
    /**
     * All three values are in milliseconds; minTime must be below maxTime for refresh to work.
     */
    private long currentTime, minTime, maxTime;

    public TimeFormatEditText(Context context) {
        super(context);
        initViews();
    }

    public TimeFormatEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TimeFormatEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TimeFormatEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Empty text gives 0 and one character is parsed directly. Longer text drops one leading zero,
     * so "07" gives 7. Non-numeric text prints the stack trace and yields 0.
     */
    private int parseUnit(String unit) {
        if (TextUtils.isEmpty(unit)) {
            return 0;
        } else {
            if (unit.length() == 1) {
                try {
                    return Integer.valueOf(unit);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                final String time;
                if (unit.startsWith("0")) {
                    time = unit.substring(1);
                } else {
                    time = unit;
                }
                try {
                    return Integer.valueOf(time);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_time_format_editext, this);
        hourEdit = findViewById(R.id.et_hour);
        minEdit = findViewById(R.id.et_min);
        secEdit = findViewById(R.id.et_sec);
        hundredthEdit = findViewById(R.id.et_ss);
    }

    /**
     * For example, 3,725,400 ms gives 3725 seconds, so h = 1, m = 2, s = 5 and ss = 3725400 / 100
     * % 10 = 4. Zero or negative input gives the no-argument TimeUnits.
     */
    private TimeUnits toTimeParts(long milliseconds) {
        if (milliseconds <= 0) {
            return new TimeUnits();
        }
        int h, m, s, ss;
        long seconds = milliseconds / 1000;
        h = (int) (seconds / 60 / 60);
        m = (int) (seconds / 60 % 60);
        s = (int) (seconds % 60);
        ss = (int) (milliseconds / 100 % 10);
        return new TimeUnits(h, m, s, ss);
    }

    public void refresh() {
        // If the range is empty or the current time falls outside it, the method logs and leaves
        // the fields as they were.
        if (minTime >= maxTime) {
            Log.e(TAG, "can not refresh");
            return;
        }
        if (currentTime < minTime || currentTime > maxTime) {
            Log.e(TAG, "time is not valid min&max: ["+minTime+" , "+maxTime+"], time: "+ currentTime);
            return;
        }
        TimeUnits t = toTimeParts(currentTime);
        TimeUnits max = toTimeParts(maxTime);
        Log.d(TAG, "maxUnits :" + max.toString());
        // Fields hidden here are never made visible again by this class, even if a larger maxTime
        // is set later.
        if (max.hours <= 0) {
            hourEdit.setVisibility(GONE);
            findViewById(R.id.s_hour).setVisibility(GONE);
        }
        if (max.hours <= 0 && max.minutes <= 0) {
            minEdit.setVisibility(GONE);
            findViewById(R.id.s_min).setVisibility(GONE);
        }
        hourEdit.setText(t.getHoursText());
        minEdit.setText(t.getMinutesText());
        secEdit.setText(t.getSecondsText());
        hundredthEdit.setText(t.getMillisText());
    }

    public long getEditTime() {
        String trim_sec_str = "";
        String trim_min_str = "";
        String trim_hour_str = "";
        // A hidden hour or minute field counts as empty, which parseUnit turns into 0.
        if (hourEdit.getVisibility() != GONE) {
            trim_hour_str = hourEdit.getText().toString().trim();
        }
        if (minEdit.getVisibility() != GONE) {
            trim_min_str = minEdit.getText().toString().trim();
        }
        trim_sec_str = secEdit.getText().toString().trim();
        String trim_hundredth_str = hundredthEdit.getText().toString().trim();

        int hour = parseUnit(trim_hour_str);
        int min = parseUnit(trim_min_str);
        int sec = parseUnit(trim_sec_str);

        // Exactly 60 is still accepted; only values above 60 return -2, before any range check.
        if (min > 60) {
            return -2;
        }
        if (sec > 60) {
            return -2;
        }

        // Despite the names, these are seconds; they are turned into milliseconds below. For
        // example, 0:01:30 with tenth 5 gives (60 + 30) * 1000 + 5 * 100 = 90,500.
        int h_ms = hour * 60 * 60;
        int m_ms = min * 60;
        int s_ms = sec;

        int hundred = parseUnit(trim_hundredth_str);
        long result_ms = (h_ms + m_ms + s_ms) * 1000 + hundred * 100;

        // Both limits are inclusive.
        if (result_ms >= minTime && result_ms <= maxTime) {
            return result_ms;
        } else {
            return -1;
        }
    }

    /**
     * Only stores the limits; the fields change when refresh is called.
     */
    public void setLimitTime(long minTime, long maxTime) {
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    public void setTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Shows the time set with setTime in the fields, the same as refresh.
     */
    public void updateText() {
        refresh();
    }
}
