/*
 * Lays out one DateWheel per Calendar field in a horizontal row, chosen once in the constructor:
 * hour and minute in time mode, otherwise day, month and year. Every wheel change goes through
 * onWheelChanged, which runs the max checker, then the min checker, reads the date back with
 * getDate and passes its formatted text and value to a copy of the listener list. getDate starts
 * from defaultDate, so fields without a wheel (the date in time mode, the time of day and seconds
 * in date mode) come from it.
 */
package hint.horoscope.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.datepicker.MaxDateChecker;
import app.datepicker.MinDateChecker;
import app.datepicker.widget.WheelPicker;
import hint.horoscope.astrology.R;

// Wheels for a date (day, month, year up to today) or, with app:picker_displayHours, a time (hour, minute).
// A selection outside minDate..maxDate moves back to the limit (MinDateChecker, MaxDateChecker).
public class SingleDateAndTimePicker extends LinearLayout {
    public interface DateChangeListener {
        void onDateChanged(String displayed, Date date);
    }

    /**
     * Implementers write only onInfixDateChanged; the default onDateChanged forwards to it, so the
     * picker's calls reach it.
     */
    public interface DateTimeInfixPickerListener extends DateChangeListener {
        void onInfixDateChanged(String displayed, Date date);

        @Override
        default void onDateChanged(String displayed, Date date) {
            onInfixDateChanged(displayed, date);
        }
    }

    public static final class DateHelper {
        /**
         * Zeroes the seconds and milliseconds in the default time zone, e.g. 10:15:42.500 becomes
         * 10:15:00.000.
         */
        public Date normalize(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        }
    }

    public static final int MIN_YEAR = 1900;

    /**
     * Both add methods append here without a duplicate check, so a listener added twice is called
     * twice per change.
     */
    public final List<DateChangeListener> listeners = new ArrayList<>();
    public final List<WheelPicker> wheelPickers = new ArrayList<>();
    public final DateHelper dateHelper = new DateHelper();
    public Date minDate;
    /**
     * maxDate is the moment of construction in date mode and null in time mode; minDate starts
     * null.
     */
    public Date maxDate;
    private final boolean timeMode;
    private Date defaultDate = new Date();
    private Typeface typeface;

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleDateAndTimePicker);
        timeMode = a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_displayHours, false);
        a.recycle();
        if (timeMode) {
            addWheel(Calendar.HOUR_OF_DAY, 0, 23);
            addWheel(Calendar.MINUTE, 0, 59);
        } else {
            addWheel(Calendar.DAY_OF_MONTH, 1, 31);
            // Calendar.MONTH counts from 0, so value 0 is January; getShortMonths returns 13
            // entries, the last for a thirteenth month, hence the copy of 12.
            addWheel(Calendar.MONTH, 0, 11).setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
            addWheel(Calendar.YEAR, MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR));
            maxDate = new Date();
        }
        setDefaultDate(defaultDate);
    }

    private WheelPicker addWheel(int field, int min, int max) {
        WheelPicker wheel = new DateWheel(getContext(), field);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelChanged());
        wheelPickers.add(wheel);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private final class DateWheel extends WheelPicker {
        final int field;

        DateWheel(Context context, int field) {
            super(context);
            this.field = field;
        }

        @Override
        public int indexOf(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The field value capped at the maximum, minus the minimum and floored at 0: year 1985
            // gives 85, year 1850 gives 0 and day 15 gives 14.
            return Math.max(0, Math.min(getMaxValue(), calendar.get(field)) - getMinValue());
        }
    }

    private void onWheelChanged() {
        // Both checkers run before the date is read, max first and min last, so listeners get the
        // date after any move back.
        new MaxDateChecker(this).run();
        new MinDateChecker(this).run();
        Date date = getDate();
        String displayed = (timeMode ? DateFormat.getTimeInstance(DateFormat.SHORT) : DateFormat.getDateInstance(DateFormat.LONG)).format(date);
        // Iterating over a copy lets a listener add another one during the call without a
        // ConcurrentModificationException; the new listener is first called on the next change.
        for (DateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onDateChanged(displayed, date);
        }
    }

    // The default date with the fields of the wheels; a day past the month's end becomes its last day
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(defaultDate);
        int day = 1;
        for (WheelPicker wheel : wheelPickers) {
            int field = ((DateWheel) wheel).field;
            // The day is held back until month and year are set, so it can be capped to the chosen
            // month; in time mode it stays 1 and goes unused.
            if (field == Calendar.DAY_OF_MONTH) day = wheel.getValue();
            else calendar.set(field, wheel.getValue());
        }
        if (!timeMode) {
            // Moving to day 1 first keeps the month from rolling over before the maximum is read.
            // With defaultDate on 31 January and the wheels on February 2023, day 30, the calendar
            // would resolve to 3 March and report 31; day 1 gives 28, so the date becomes 28
            // February.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return calendar.getTime();
    }

    public void setDefaultDate(Date date) {
        defaultDate = date;
        for (WheelPicker wheel : wheelPickers) {
            wheel.setIndex(wheel.indexOf(date));
        }
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void addDateChangeListener(DateChangeListener listener) {
        listeners.add(listener);
    }

    public void addOnDateChangedListener(DateChangeListener listener) {
        listeners.add(listener);
    }

    // Back to the last default date
    public void reset() {
        setDefaultDate(defaultDate);
    }

    // Ends the wheels' pending input
    public void pause() {
        clearFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // LinearLayout's setEnabled does not reach its children, so each wheel is switched too.
        for (WheelPicker wheel : wheelPickers) wheel.setEnabled(enabled);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        for (WheelPicker wheel : wheelPickers) wheel.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        // The colour is not kept; it reaches only the wheels already present, which the
        // constructor has added.
        for (WheelPicker wheel : wheelPickers) wheel.setTextColor(color);
    }

    public void setSelectedTextColor(int color) {
        for (WheelPicker wheel : wheelPickers) wheel.setSelectedItemTextColor(color);
    }
}
