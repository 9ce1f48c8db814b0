/*
 * Shows a dialog with four wheel pickers for hours, minutes, seconds and tenths of a second,
 * limited to a range given in milliseconds, and reports the picked parts to a TimePickerListener
 * on confirm. The constructor builds and shows the dialog at once: it inflates the layout, splits
 * both bounds into parts and gives each picker its displayed strings. As the user scrolls, one
 * callback records the picked number and narrows or widens the lower wheels. The hour and minute
 * edge statuses decide whether the minimum, maximum or full range applies. Because the listener is
 * read only on confirm, it can be set after the constructor returns.
 */
package com.telmetor.gifparser.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.listener.TimePickerListener;

/**
 * The instance registers itself on all four pickers, so one callback method serves every wheel and
 * tells them apart by reference.
 */
public class VideoTimePickerDialog implements NumberPickerView.OnValueChangeListenerRelativeToRaw {
    /**
     * Position markers for a wheel: DOWN for its first entry, TOP for its last, MEDUM in between;
     * within this class they are only compared for equality, so their numeric values carry no
     * meaning.
     */
    public static final int DOWN = 12;
    public static final int MEDUM = 13;
    public static final int TOP = 11;
    private long minTime;
    private long maxTime;
    private Context context;

    private NumberPickerView np_hour, np_minute,
            np_second, np_second_float;

    /**
     * When true the dialog opens at the minimum time, with the lower wheels starting from the
     * minimum parts; when false it opens on the maximum hour, with the lower wheels running from
     * zero up to the maximum parts.
     */
    private boolean isDefaultMinTime = true;

    /**
     * Currently picked parts, handed to the listener on confirm; resultSecondFloat is the tenths
     * digit, 0 to 9.
     */
    private int resultHour;
    private int resultMinute;
    private int resultSecond;
    private int resultSecondFloat;

    /**
     * Both bounds are split into these parts by calculateDisplayText; hours are not wrapped, so
     * maxHour and minHour can exceed 23.
     */
    private int maxHour;
    private int maxMinute;
    private int maxSecond;
    private int maxSF;
    private int minHour;
    private int minMinute;
    private int minSecond;
    private int minSF;

    private int DIVISOR_HOUR = 1000 * 60 * 60;
    private int DIVISOR_MINUTE = 1000 * 60;
    private int DIVISOR_SECOND = 1000;
    /**
     * Milliseconds per tenth of a second; the split of both bounds divides by this first, so
     * leftover milliseconds below a tenth are dropped.
     */
    private int DIVISOR_SECOND_FLOAT = 100;
    private TimePickerListener timePickerListener;
    /**
     * Both statuses start at DOWN. The hour status moves to TOP when the dialog opens at the
     * maximum.
     */
    private int statusHour = DOWN;
    private int statusMinute = DOWN;

    /**
     * min and max are milliseconds; the dialog is shown before this constructor returns, and a
     * negative min or a max below min throws a RuntimeException from calculateDisplayText.
     */
    public VideoTimePickerDialog(Context context, long min, long max, boolean isDefaultMinTime) {
        this.context = context;
        this.minTime = min;
        this.maxTime = max;
        this.isDefaultMinTime = isDefaultMinTime;
        initDialog();
    }

    /**
     * maxTime, minTime 是毫秒
     * 计算显示的内容
     */
    private void calculateDisplayText() {
        if (maxTime < minTime || minTime < 0) {
            throw new RuntimeException("初始时间或者最大时间错误");
        }
        long remain;
        //=====最大时间
        //save millis
        remain = maxTime;
        // Worked example: 3,723,456 ms gives 37,234 tenths and tenths digit 4, then 3,723 s and
        // second 3, then 62 min and minute 2, then hour 1, i.e. 1:02:03.4.
        remain = remain / DIVISOR_SECOND_FLOAT;
        maxSF = (int) (remain % 10);
        remain = remain / 10;//second
        maxSecond = (int) (remain % 60);
        remain = remain / 60;
        maxMinute = (int) (remain % 60);
        remain = remain / 60;//hour
        maxHour = (int) remain;
        //=====最小时间
        //save millis
        remain = minTime;
        remain = remain / DIVISOR_SECOND_FLOAT;
        minSF = (int) (remain % 10);
        remain = remain / 10;//second
        minSecond = (int) (remain % 60);
        remain = remain / 60;
        minMinute = (int) (remain % 60);
        remain = remain / 60;//hour
        minHour = (int) remain;

        //input
        String[] inputHours;
        // The hour wheel lists every hour from minHour to maxHour inclusive, e.g. 1 to 3 gives
        // "01","02","03"; when both bounds fall in the same hour it holds that single hour.
        if (maxHour > minHour) {
            int len = maxHour - minHour + 1;
            inputHours = new String[len];
            int h = minHour;
            for (int i = 0; i < len; i++) {
                inputHours[i] = getTwoNumber(h);
                h++;
            }
        } else {
            inputHours = new String[]{getTwoNumber(maxHour)};
        }
        //Hour
        np_hour.setDisplayedValues(inputHours);
        np_hour.setMinValue(0);
        np_hour.setMaxValue(inputHours.length - 1);
        // Hour index 0 is minHour and the last index is maxHour, matching the bound the dialog
        // opens at.
        if (isDefaultMinTime) {
            np_hour.setValue(0);
        } else {
            np_hour.setValue(inputHours.length - 1);
        }
        //input minute
        String[] inputMinute;
        // Up lists run from the minimum part to the wheel's end (59 or 9); down lists run from 00
        // to the maximum part; both are contiguous runs, which refreshByNewDisplayedValues relies
        // on.
        if (isDefaultMinTime) {
            inputMinute = getUpDisplay(minMinute, 60);
        } else {
            inputMinute = getDownDisplay(maxMinute);
        }
        np_minute.setDisplayedValues(inputMinute);
        np_minute.setMinValue(0);
        np_minute.setMaxValue(inputMinute.length - 1);
        //input second
        String[] inputSecond;
        if (isDefaultMinTime) {
            inputSecond = getUpDisplay(minSecond, 60);
        } else {
            inputSecond = getDownDisplay(maxSecond);
        }
        np_second.setDisplayedValues(inputSecond);
        np_second.setMinValue(0);
        np_second.setMaxValue(inputSecond.length - 1);
        //input second float
        String[] inputSecondFloat;
        if (isDefaultMinTime) {
            inputSecondFloat = getUpDisplay(minSF, 10);
        } else {
            inputSecondFloat = getDownDisplay(maxSF);
        }
        np_second_float.setDisplayedValues(inputSecondFloat);
        np_second_float.setMinValue(0);
        np_second_float.setMaxValue(inputSecondFloat.length - 1);


        // Listeners are attached only after every wheel has its displayed values, so the setup
        // calls above run before this instance is listening.
        np_second_float.setOnValueChangedListenerRelativeToRaw(this);
        np_second.setOnValueChangedListenerRelativeToRaw(this);
        np_minute.setOnValueChangedListenerRelativeToRaw(this);
        np_hour.setOnValueChangedListenerRelativeToRaw(this);

        // In the maximum mode only the hour comes from the bound; the lower parts start at 0, the
        // first entry of each down list.
        if (isDefaultMinTime) {
            resultHour = minHour;
            resultMinute = minMinute;
            resultSecond = minSecond;
            resultSecondFloat = minSF;
        } else {
            statusHour = TOP;
            resultHour = maxHour;
            resultMinute = 0;
            resultSecond = 0;
            resultSecondFloat = 0;
        }
    }

    /**
     * Builds a full-range list numbered from 0: curValue above maxValue gives maxValue entries,
     * otherwise curValue entries, and zero gives the single entry "00". Padding applies only when
     * maxValue exceeds 10, so (60, 60) gives "00" to "59" while (10, 10) gives "0" to "9".
     */
    private String[] getDisplayText(int curValue, int maxValue) {

        if (curValue < 0) {
            throw new RuntimeException("number 不能小于0");
        }
        String[] dis;
        if (curValue > maxValue) {
            dis = new String[maxValue];
            for (int i = 0; i < dis.length; i++) {
                if (maxValue > 10) {
                    dis[i] = getTwoNumber(i);
                } else {
                    dis[i] = String.valueOf(i);
                }
            }
        } else if (curValue > 0) {
            dis = new String[curValue];
            for (int i = 0; i < dis.length; i++) {
                if (maxValue > 10) {
                    dis[i] = getTwoNumber(i);
                } else {
                    dis[i] = String.valueOf(i);
                }
            }
        } else {
            dis = new String[]{"00"};
        }
        return dis;
    }

    /**
     * Returns "00" up to max inclusive, max + 1 entries; e.g. 3 gives "00","01","02","03".
     */
    private String[] getDownDisplay(int max) {
        if (max < 0) {
            throw new RuntimeException("number 不能小于0");
        }
        String[] dis = new String[max + 1];
        for (int i = 0; i < dis.length; i++) {
            dis[i] = getTwoNumber(i);
        }
        return dis;
    }

    /**
     * Parses a displayed entry after dropping one leading zero, so "07" gives 7 and both "00" and
     * "0" give 0; this lets padded and unpadded tenths lists parse alike.
     */
    private int getNumberForDisplayText(String displayText) {
        if (TextUtils.isEmpty(displayText)) {
            throw new RuntimeException("被选中的文字不可能为空");
        }
        if (displayText.startsWith("0") && displayText.length() > 1) {
            return Integer.valueOf(displayText.substring(1, displayText.length()));
        } else {
            return Integer.valueOf(displayText);
        }
    }

    /**
     * Turns the picker's value into an index into its displayed strings by subtracting its min
     * value, then parses that entry.
     */
    private int getPickedNumber(NumberPickerView picker) {
        String[] values = picker.getDisplayedValues();
        return getNumberForDisplayText(values[picker.getValue() - picker.getMinValue()]);
    }

    /**
     * Pads values below 10 with one leading zero through string concatenation, e.g. 5 becomes
     * "05".
     */
    private String getTwoNumber(int i) {
        if (i < 10) {
            return 0 + String.valueOf(i);
        } else {
            return String.valueOf(i);
        }
    }

    /**
     * Returns min up to max - 1, max - min entries; e.g. (57, 60) gives "57","58","59". min equal
     * to max passes the check and yields an empty array.
     */
    private String[] getUpDisplay(int min, int max) {
        if (min < 0 || min > max) {
            throw new RuntimeException("number 不能小于0,并且不能大于最高点");
        }
        String[] dis = new String[max - min];
        for (int i = 0; i < dis.length; i++) {
            dis[i] = getTwoNumber(min + i);
        }
        return dis;
    }

    private void initDialog() {
        // The whole chain runs inside the constructor, so the wheels are filled before the dialog
        // appears; the cancel button has no handler and only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("测试")
                .setView(initView())
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, confirming just closes the dialog without
                        // reporting anything.
                        if (timePickerListener != null) {
                            timePickerListener.onTimePicked(resultHour, resultMinute, resultSecond, resultSecondFloat);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker, null);
        np_hour = view.findViewById(R.id.np_hour);
        np_minute = view.findViewById(R.id.np_minute);
        np_second = view.findViewById(R.id.np_second);
        np_second_float = view.findViewById(R.id.np_second_float);
        // Must run after the four findViewById calls, since calculateDisplayText sets values on
        // those pickers.
        calculateDisplayText();
        return view;
    }

    /**
     * Skips the library refresh when the new list matches the old one in length, first and last
     * entry; every list built here is a contiguous run, so those three checks tell two lists
     * apart. oldDisplayValues[0] is read, so the current list must not be empty.
     */
    private void refreshByNewDisplayedValues(NumberPickerView numberPickerView, String[] newDisplayedValues) {
        String[] oldDisplayValues = numberPickerView.getDisplayedValues();
        if (oldDisplayValues.length != newDisplayedValues.length
                || !oldDisplayValues[0].equalsIgnoreCase(newDisplayedValues[0])
                || !oldDisplayValues[oldDisplayValues.length - 1].equalsIgnoreCase(
                newDisplayedValues[newDisplayedValues.length - 1]
        )) {
            numberPickerView.refreshByNewDisplayedValues(newDisplayedValues);
        }
    }

    /**
     * At the maximum hour each lower wheel is capped at its maximum part, e.g. a maximum of
     * 1:02:03.4 gives minutes 00 to 02, seconds 00 to 03 and tenths 00 to 04.
     */
    private void refreshHourMax() {
        int minute = maxMinute;
        int second = maxSecond;
        int f = maxSF;
        refreshByNewDisplayedValues(np_minute, getDownDisplay(minute));
        refreshByNewDisplayedValues(np_second, getDownDisplay(second));
        refreshByNewDisplayedValues(np_second_float, getDownDisplay(f));
    }

    /**
     * At the minimum hour each lower wheel starts at its minimum part and runs to its end.
     */
    private void refreshHourMin() {
        int minute = minMinute;
        int second = minSecond;
        int f = minSF;
        refreshByNewDisplayedValues(np_minute, getUpDisplay(minute, 60));
        refreshByNewDisplayedValues(np_second, getUpDisplay(second, 60));
        refreshByNewDisplayedValues(np_second_float, getUpDisplay(f, 10));
    }

    /**
     * Away from either bound hour, every lower wheel shows its full range.
     */
    private void refreshHourNormal() {
        refreshByNewDisplayedValues(np_minute, getDisplayText(60, 60));
        refreshByNewDisplayedValues(np_second, getDisplayText(60, 60));
        refreshByNewDisplayedValues(np_second_float, getDisplayText(10, 10));
    }

    /**
     * The same capping as refreshHourMax one level down, leaving the minute wheel as it is.
     */
    private void refreshMinuteMax() {
        int second = maxSecond;
        int f = maxSF;
        refreshByNewDisplayedValues(np_second, getDownDisplay(second));
        refreshByNewDisplayedValues(np_second_float, getDownDisplay(f));
    }

    private void refreshMinuteMin() {
        int second = minSecond;
        int f = minSF;
        refreshByNewDisplayedValues(np_second, getUpDisplay(second, 60));
        refreshByNewDisplayedValues(np_second_float, getUpDisplay(f, 10));
    }

    private void refreshMinuteNormal() {
        refreshByNewDisplayedValues(np_second, getDisplayText(60, 60));
        refreshByNewDisplayedValues(np_second_float, getDisplayText(10, 10));
    }

    private void refreshSecondMax() {
        int f = maxSF;
        refreshByNewDisplayedValues(np_second_float, getDownDisplay(f));
    }

    /**
     * Tenths start at the minimum tenths digit and run to 9.
     */
    private void refreshSecondMin() {
        int f = minSF;
        refreshByNewDisplayedValues(np_second_float, getUpDisplay(f, 10));
    }

    private void refreshSecondNormal() {
        refreshByNewDisplayedValues(np_second_float, getDisplayText(10, 10));
    }

    /**
     * Indices are positions in displayedValues, so 0 is the first shown entry and
     * displayedValues.length - 1 the last, whatever numbers those entries show.
     */
    @Override
    public void onValueChangeRelativeToRaw(NumberPickerView picker, int oldPickedIndex, int newPickedIndex, String[] displayedValues) {
        Log.d("SS", "newPickedIndex: " + newPickedIndex + "  oldPickedIndex: " + oldPickedIndex);
        if (picker == np_hour) {
            resultHour = getNumberForDisplayText(displayedValues[newPickedIndex]);
            int end = displayedValues.length;
            int newIndex = newPickedIndex;
            // Moving between two interior hours refreshes nothing, since the lower wheels already
            // show full ranges.
            if (newIndex == 0) {
                statusHour = DOWN;
                refreshHourMin();
            } else if (newIndex == end - 1) {
                statusHour = TOP;
                refreshHourMax();
            } else if ((oldPickedIndex == 0) || (oldPickedIndex == end - 1)) {
                statusHour = MEDUM;
                refreshHourNormal();
            }
            // Re-read after the refresh, because new displayed values can change what the lower
            // wheels show as picked.
            resultMinute = getPickedNumber(np_minute);
            resultSecond = getPickedNumber(np_second);
            resultSecondFloat = getPickedNumber(np_second_float);
            // The minute status follows the minute wheel's position in its possibly refreshed
            // list, so a later change of seconds compares against it.
            int minuteIndex = np_minute.getValue() - np_minute.getMinValue();
            if (minuteIndex == 0) {
                statusMinute = DOWN;
            } else if (minuteIndex == np_minute.getDisplayedValues().length - 1) {
                statusMinute = TOP;
            } else {
                statusMinute = MEDUM;
            }
        } else if (picker == np_minute) {
            resultMinute = getNumberForDisplayText(displayedValues[newPickedIndex]);
            int end = displayedValues.length;
            int newIndex = newPickedIndex;
            // A minute edge narrows the seconds only when the hour is at the matching edge; e.g.
            // minute index 0 with the hour at TOP shows "00", not the minimum, so seconds get the
            // full range.
            if (newIndex == 0) {
                statusMinute = DOWN;
                if (statusHour == DOWN) {
                    refreshMinuteMin();
                } else {
                    refreshMinuteNormal();
                }
            } else if (newIndex == end - 1) {
                statusMinute = TOP;
                if (statusHour == TOP) {
                    refreshMinuteMax();
                } else {
                    refreshMinuteNormal();
                }
            } else if ((oldPickedIndex == 0) || (oldPickedIndex == end - 1)) {
                statusMinute = MEDUM;
                refreshMinuteNormal();
            }
        } else if (picker == np_second) {
            // Seconds keep no status field of their own; only the tenths wheel depends on their
            // position.
            resultSecond = getNumberForDisplayText(displayedValues[newPickedIndex]);
            int end = displayedValues.length;
            int newIndex = newPickedIndex;
            if (newIndex == 0) {
                // Seconds narrow only while the hour and minute statuses sit at the same edge.
                if (statusMinute == DOWN && statusHour == DOWN) {
                    refreshSecondMin();
                } else {
                    refreshSecondNormal();
                }
            } else if (newIndex == end - 1) {
                if (statusMinute == TOP && statusHour == TOP) {
                    refreshSecondMax();
                } else {
                    refreshSecondNormal();
                }
            } else if ((oldPickedIndex == 0) || (oldPickedIndex == end - 1)) {
                refreshSecondNormal();
            }
        } else if (picker == np_second_float) {
            // Tenths is the last wheel, so no other wheel needs refreshing.
            resultSecondFloat = getNumberForDisplayText(displayedValues[newPickedIndex]);
        }

    }


    /**
     * Can be called after the constructor, since the listener is only read when the confirm button
     * is pressed.
     */
    public void setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
    }


}
