/*
 * Handles the "don't know" time-of-birth checkbox. It mirrors the checked state into the view
 * model and, when checked, resets the selected time to the view model's default.
 */
package app.onboarding.timeofbirth;

import android.widget.CompoundButton;

import hint.horoscope.astrology.ui.onboarding.timeofbirth.TimeOfBirthEnterFragment;
import hint.horoscope.astrology.ui.onboarding.timeofbirth.TimeOfBirthViewModel;

public final class TimeOfBirthCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final TimeOfBirthEnterFragment owner;

    public TimeOfBirthCheckListener(TimeOfBirthEnterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean checked) {
        TimeOfBirthViewModel model = owner.getViewModel();
        // The flag is written on every change. Unchecking leaves the last selected time as it is.
        model.getDontKnowSelected().setValue(checked);
        // An unknown birth time falls back to the default time
        if (checked) {
            model.getSelectedTime().setValue(model.getDefaultTime());
        }

    }

}
