/*
 * Shows a list of strings on a NumberPicker wheel and restyles its text views. Items are addressed
 * by their offset from the minimum value, and selection by text finds nothing until setItems has
 * run.
 */
package app.datepicker.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

// A wheel of items (NumberPicker); the date, time, gender and relationship wheels of hint.horoscope.datepicker
public class WheelPicker extends NumberPicker {
    private int textColor;
    private int selectedTextColor;
    private Typeface typeface;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus on the inner text field, so the wheel can only be scrolled, not typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(List<String> items) {
        // The displayed values are dropped before the range changes, so the picker never indexes
        // an old, shorter array with the new range. An empty list gives a maximum of -1, which
        // NumberPicker rejects.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
    }

    public String getSelectedItem() {
        String[] items = getDisplayedValues();
        // Without displayed values, the number itself is returned; for example, items a, b, c, d
        // with value 3 and minimum 0 give d.
        return items == null ? String.valueOf(getValue()) : items[getValue() - getMinValue()];
    }

    // Selects the item with this text
    public void setDefault(String item) {
        String[] items = getDisplayedValues();
        int index = items == null ? -1 : Arrays.asList(items).indexOf(item);
        // Text that is not found leaves the selection unchanged.
        if (index >= 0) setValue(getMinValue() + index);
    }

    public void setIndex(int index) {
        setValue(getMinValue() + index);
    }

    // The index of the date's value on this wheel (the date wheels of SingleDateAndTimePicker)
    public int indexOf(Date date) {
        return getValue() - getMinValue();
    }

    public void setTextColor(int color) {
        textColor = color;
        applyStyle();
    }

    public void setSelectedItemTextColor(int color) {
        selectedTextColor = color;
        applyStyle();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        applyStyle();
    }

    private void applyStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                if (selectedTextColor != 0) ((TextView) child).setTextColor(isEnabled() ? selectedTextColor : textColor);
                if (typeface != null) ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
