/*
 * Edits a duration split into hour, minute, second and tenth-of-second fields, inside a range set
 * by the caller. The caller sets the limits, then the current time, then calls refreshDisplay.
 * That method checks both, splits the values with splitTime, hides leading fields the upper limit
 * never needs and fills the text fields. getEditTime reads the fields back with parseUnit, joins
 * them into milliseconds and returns the result, or a negative code when the input is rejected.
 */
package com.landeza.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.landeza.R;

/**
 * 自定义view，编辑时，显示 小时:分钟:秒.毫秒 的样式
 */
public class TimeFormatEditText extends LinearLayout {
    private static final String TAG = "TimeFormatEditText";
    private long startLimit;
    private long endLimit;
    private long currentTime;
    private EditText hourEdit;
    private EditText minuteEdit;
    private EditText secondEdit;
    private EditText millisEdit;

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
     * An empty string gives 0, and so does text that will not parse. A longer string loses one
     * leading zero first; for example, "07" parses as 7 and "12" as 12.
     */
    private int parseUnit(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        if (s.length() == 1) {
            try {
                return Integer.valueOf(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            String number = s.startsWith("0") ? s.substring(1) : s;
            try {
                return Integer.valueOf(number);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * 加载布局并获取输入框
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_time_format_editext, this);
        hourEdit = findViewById(R.id.et_hour);
        minuteEdit = findViewById(R.id.et_min);
        secondEdit = findViewById(R.id.et_sec);
        millisEdit = findViewById(R.id.et_ss);
    }

    /**
     * 把long 型时间，依次拆分成小时，分，秒，毫秒
     */
    private TimeUnits splitTime(long millis) {
        // Zero or negative input gets a TimeUnits built with no arguments and skips the division.
        if (millis <= 0) {
            return new TimeUnits();
        }
        long seconds = millis / 1000;
        int hour = (int) (seconds / 3600);
        int mins = (int) (seconds / 60 % 60);
        int sec = (int) (seconds % 60);
        int msec = (int) ((millis / 100) % 10);

        return new TimeUnits(hour, mins, sec, msec);
    }


    /**
     * 更新显示
     */
    public void refreshDisplay() {
        // The limits must form a range where the start is below the end, and the current time must
        // lie inside it. Otherwise the fields are left as they were.
        if (startLimit >= endLimit) {
            Log.e(TAG, "can not refresh");
            return;
        }

        if (currentTime < startLimit || currentTime > endLimit) {
            Log.e(TAG, "time is not valid min&max: [" + startLimit + " , " + endLimit + "], time: " + currentTime);
            return;
        }
        TimeUnits units = splitTime(currentTime);
        TimeUnits maxUnits = splitTime(endLimit);
        Log.d(TAG, "maxUnits :" + maxUnits.toString());

        // When the upper limit is under one hour, the hour field and its separator are hidden. No
        // code here shows them again.
        if (maxUnits.hour <= 0) {
            hourEdit.setVisibility(View.GONE);
            findViewById(R.id.s_hour).setVisibility(View.GONE);

        }
        // The minute field is hidden only when the upper limit is under one minute, so a short
        // range shows just seconds and tenths.
        if (maxUnits.hour <= 0 && maxUnits.min <= 0) {
            minuteEdit.setVisibility(View.GONE);
            findViewById(R.id.s_min).setVisibility(View.GONE);
        }
        hourEdit.setText(units.getHourText());
        minuteEdit.setText(units.getMinText());
        secondEdit.setText(units.getSecText());
        millisEdit.setText(units.getMillisText());


    }


    /**
     * 获取用户编辑的时间
     */
    public long getEditTime() {
        // A hidden field is read as an empty string, which parseUnit turns into 0.
        String hourS = hourEdit.getVisibility() == GONE ? "" : hourEdit.getText().toString().trim();
        String minS = minuteEdit.getVisibility() == GONE ? "" : minuteEdit.getText().toString().trim();
        String secondS = secondEdit.getText().toString().trim();
        String millS = millisEdit.getText().toString().trim();

        int hour = parseUnit(hourS);
        int min = parseUnit(minS);
        int second = parseUnit(secondS);

        // Returns -2 when minutes or seconds go above 60; a value of exactly 60 is still accepted.
        if (min > 60) {
            return -2;
        }
        if (second > 60) {
            return -2;
        }

        // Example: 1, 2, 3 and 4 give (3600+120+3)*1000 + 4*100 = 3723400 ms.
        long millis = (3600 * hour + 60 * min + second) * 1000 + 100 * parseUnit(millS);
        // Returns -1 when the time is outside the limits; both ends count as inside.
        if (millis >= startLimit && millis <= endLimit) {
            return millis;
        } else {
            return -1;
        }
    }

    public void setLimitTime(long min, long max) {
        this.startLimit = min;
        this.endLimit = max;
    }


    /**
     * Only stores the value; the fields change when refreshDisplay is called.
     */
    public void setTime(long curTime) {
        this.currentTime = curTime;
    }
}
