/*
 * Shows two items built from two string resource ids and reports each change to the listener as a
 * Boolean.
 */
package hint.horoscope.datepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

import app.datepicker.widget.WheelPicker;

// Male or female; selected = male
public class WheelGenderPicker extends WheelPicker {
    public interface GenderChangeListener {
        void onGenderChanged(WheelGenderPicker picker, boolean selected);
    }

    private int textMale;
    private int textFemale;

    public WheelGenderPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTextMale() { return textMale; }

    public void setTextMale(int textMale) { this.textMale = textMale; }

    public int getTextFemale() { return textFemale; }

    public void setTextFemale(int textFemale) { this.textFemale = textFemale; }

    public void updateItems() {
        // Both ids must be set first: getString with id 0 throws Resources.NotFoundException.
        setItems(Arrays.asList(getResources().getString(textMale), getResources().getString(textFemale)));
    }

    public void setGenderListener(GenderChangeListener listener) {
        // selected is true when the new value equals the wheel's minimum, and false for any other
        // value.
        setOnValueChangedListener((picker, oldValue, newValue) -> listener.onGenderChanged(this, newValue == getMinValue()));
    }
}
