/*
 * Clamps the picker's selection to its minimum date. When a minimum is set and the normalized
 * current date is earlier than the normalized minimum, each wheel is set to its own index for the
 * minimum.
 */
package app.datepicker;

import app.datepicker.widget.WheelPicker;

import hint.horoscope.datepicker.SingleDateAndTimePicker;

import java.util.Date;

public class MinDateChecker implements Runnable {

    public final SingleDateAndTimePicker picker;

    @Override
    public void run() {
        // A null minimum skips the whole check.
        if (this.picker.minDate != null) {
            Date currentDate = this.picker.getDate();

            // Move every wheel back to the minimum date when the selection is earlier
            if (this.picker.dateHelper.normalize(currentDate).before(this.picker.dateHelper.normalize(this.picker.minDate))) {
                for (WheelPicker wp : this.picker.wheelPickers) {
                    wp.setIndex(wp.indexOf(this.picker.minDate));
                }
            }
        }
    }

    public MinDateChecker(SingleDateAndTimePicker picker) {
        this.picker = picker;
    }
}
