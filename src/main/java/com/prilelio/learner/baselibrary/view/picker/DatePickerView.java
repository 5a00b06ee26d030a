/*
 * Lays out five wheel columns, each a PickerView with a unit label, and keeps them in step as one
 * date and time. The view listens to every wheel, but only a settled year or month change matters:
 * it rebuilds the day wheel for that month and keeps the chosen day where it can. setSelectedTime
 * turns calendar fields into wheel positions and getSelectTime turns them back. Both use the same
 * mapping: year index is year minus MIN_YEAR, month index is the 0-based Calendar month, and day
 * index is day minus one.
 */
package com.prilelio.learner.baselibrary.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择器: wheels for year, month and day, plus hour and minute when precise time is on. The day
 * wheel follows the chosen month (28 to 31 days). Years run from 1950 to ten years ahead.
 */
public class DatePickerView extends LinearLayout implements PickerView.OnSelectListener {

    public static final int MIN_YEAR = 1950;

    private final PickerView yearPicker;
    private final PickerView monthPicker;
    private final PickerView dayPicker;
    private final PickerView hourPicker;
    private final PickerView minutePicker;
    private final View hourColumn;
    private final View minuteColumn;

    private final Calendar calendar = Calendar.getInstance();
    /**
     * Fixed at construction to the current year plus ten, so a view kept open across a new year
     * keeps its old range.
     */
    private final int maxYear;
    private boolean canShowPreciseTime = true;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        maxYear = Calendar.getInstance().get(Calendar.YEAR) + 10;

        yearPicker = new PickerView(context);
        monthPicker = new PickerView(context);
        dayPicker = new PickerView(context);
        hourPicker = new PickerView(context);
        minutePicker = new PickerView(context);
        addColumn(yearPicker, "年");
        addColumn(monthPicker, "月");
        addColumn(dayPicker, "日");
        hourColumn = addColumn(hourPicker, "时");
        minuteColumn = addColumn(minutePicker, "分");

        yearPicker.setDataList(range(MIN_YEAR, maxYear));
        monthPicker.setDataList(range(1, 12));
        hourPicker.setDataList(range(0, 23));
        minutePicker.setDataList(range(0, 59));
        for (PickerView picker : pickers()) {
            picker.setShowItemLine(true);
            picker.setOnSelectListener(this);
        }
        // Starts at the current time without animation. This call also fills the day wheel, which
        // has no data until updateDays runs.
        setSelectedTime(System.currentTimeMillis(), false);
    }

    /**
     * Puts the picker and its unit label in one column, and all columns take an equal share of the
     * width. The column is returned so the hour and minute wheels can be hidden together with
     * their labels.
     */
    private View addColumn(PickerView picker, String unit) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(HORIZONTAL);
        column.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView unitTv = new TextView(getContext());
        unitTv.setText(unit);
        unitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        unitTv.setTextColor(0xFF333333);
        column.addView(unitTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    private PickerView[] pickers() {
        return new PickerView[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker};
    }

    /**
     * Inclusive at both ends and zero-padded below 10, so range(1, 3) gives "01", "02", "03". The
     * text is only for display, since positions and not values are read back.
     */
    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    /** shows or hides the hour and minute wheels */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
        hourColumn.setVisibility(canShowPreciseTime ? VISIBLE : GONE);
        minuteColumn.setVisibility(canShowPreciseTime ? VISIBLE : GONE);
    }

    public void setScrollLoop(boolean loop) {
        for (PickerView picker : pickers()) {
            picker.setCanScrollLoop(loop);
        }
    }

    /**
     * Turns the wheels to {@code time} (clamped to the year range).
     *
     * @param showAnim whether the wheels animate when settling after later drags
     */
    public void setSelectedTime(long time, boolean showAnim) {
        calendar.setTimeInMillis(time);
        // Only the year is clamped. A time outside the range selects the first or last year, while
        // month, day and time keep their own fields.
        int year = Math.max(MIN_YEAR, Math.min(maxYear, calendar.get(Calendar.YEAR)));
        yearPicker.setSelected(year - MIN_YEAR);
        monthPicker.setSelected(calendar.get(Calendar.MONTH));
        // The day list must match the new month before the day is selected; otherwise setSelected
        // would clamp against the previous month's length.
        updateDays();
        dayPicker.setSelected(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hourPicker.setSelected(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setSelected(calendar.get(Calendar.MINUTE));
        for (PickerView picker : pickers()) {
            // Applied after the positions are set. setSelected itself never animates, so this only
            // changes how later drags settle.
            picker.setCanShowAnim(showAnim);
        }
    }

    /**
     * @return the chosen moment in milliseconds; seconds are 0, and without precise time the
     * time of day is 00:00
     */
    public long getSelectTime() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field first, so seconds and milliseconds come out 0 and nothing
        // carries over from the current time.
        c.clear();
        // Reverses the mapping of setSelectedTime: year index 10 gives 1960, month index 0 is
        // January, and day index 0 is day 1.
        c.set(MIN_YEAR + yearPicker.getSelectPosition(), monthPicker.getSelectPosition(),
                dayPicker.getSelectPosition() + 1,
                canShowPreciseTime ? hourPicker.getSelectPosition() : 0,
                canShowPreciseTime ? minutePicker.getSelectPosition() : 0, 0);
        return c.getTimeInMillis();
    }

    @Override
    public void onSelect(View view, String selected) {
        // Only year and month change the month length, so day, hour and minute selections need no
        // follow-up.
        if (view == yearPicker || view == monthPicker) {
            // Saved before updateDays because setDataList resets the day wheel to index 0.
            // setSelected then clamps it, so index 30 (day 31) becomes index 27 (day 28) when
            // moving to a 28-day February.
            int day = dayPicker.getSelectPosition();
            updateDays();
            dayPicker.setSelected(day);
        }
    }

    /** fills the day wheel with the days of the chosen month */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Math.max guards against the -1 that getSelectPosition returns for an empty wheel. Day 1
        // is enough here, because getActualMaximum needs only year and month; month index 1 in a
        // leap year gives 29.
        c.set(MIN_YEAR + Math.max(0, yearPicker.getSelectPosition()), Math.max(0, monthPicker.getSelectPosition()), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rebuilt only when the length differs, so moving between two 31-day months leaves the day
        // list and its position as they are.
        if (dayPicker.getDataList().size() != days) {
            dayPicker.setDataList(range(1, days));
        }
    }

    public void onDestroy() {
        for (PickerView picker : pickers()) {
            picker.onDestroy();
        }
    }
}
