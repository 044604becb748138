/*
 * Clamps the picker's selection to its maximum date. When a maximum is set and the current date,
 * after both are normalized by the picker's date helper, is later, each wheel is moved to the
 * index it reports for the maximum.
 */
package app.datepicker;

import app.datepicker.widget.WheelPicker;

import hint.horoscope.datepicker.SingleDateAndTimePicker;

import java.util.Date;

public class MaxDateChecker implements Runnable {

    public final SingleDateAndTimePicker picker;

    @Override
    public void run() {
        // With no maximum set there is nothing to clamp, so the run does nothing.
        if (this.picker.maxDate != null) {
            Date currentDate = this.picker.getDate();

            // Move every wheel back to the maximum date when the selection is later
            if (this.picker.dateHelper.normalize(currentDate).after(this.picker.dateHelper.normalize(this.picker.maxDate))) {
                for (WheelPicker wp : this.picker.wheelPickers) {
                    wp.setIndex(wp.indexOf(this.picker.maxDate));
                }
            }
        }
    }

    public MaxDateChecker(SingleDateAndTimePicker picker) {
        super();
        this.picker = picker;
    }
}
