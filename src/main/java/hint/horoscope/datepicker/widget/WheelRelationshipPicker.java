/*
 * A two-item wheel whose labels come from two string resource ids; each change reaches the
 * listener as a Boolean.
 */
package hint.horoscope.datepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

import app.datepicker.widget.WheelPicker;

// Single or in a relationship; selected = single
public class WheelRelationshipPicker extends WheelPicker {
    public interface RelationshipChangeListener {
        void onRelationshipChanged(WheelRelationshipPicker picker, boolean selected);
    }

    /**
     * Resource ids of the labels; both stay 0 until their setters run.
     */
    private int textSingle;
    private int textRelationship;

    public WheelRelationshipPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTextSingle() { return textSingle; }

    public void setTextSingle(int textSingle) { this.textSingle = textSingle; }

    public int getTextRelationship() { return textRelationship; }

    public void setTextRelationship(int textRelationship) { this.textRelationship = textRelationship; }

    public void updateItems() {
        // Call only after both ids are set, as getString throws Resources.NotFoundException for id
        // 0; the single label is the first item.
        setItems(Arrays.asList(getResources().getString(textSingle), getResources().getString(textRelationship)));
    }

    public void setRelationListener(RelationshipChangeListener listener) {
        // true only when the wheel lands on its minimum value.
        setOnValueChangedListener((picker, oldValue, newValue) -> listener.onRelationshipChanged(this, newValue == getMinValue()));
    }
}
