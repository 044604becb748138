package app.onboarding.timeofbirth;

import android.widget.CompoundButton;

import hint.horoscope.astrology.ui.onboarding.timeofbirth.TimeOfBirthToggleOwner;
import hint.horoscope.astrology.ui.onboarding.timeofbirth.TimeOfBirthViewModel;

public final class TimeOfBirthCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final TimeOfBirthToggleOwner owner;

    public TimeOfBirthCheckListener(TimeOfBirthToggleOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean checked) {
        TimeOfBirthViewModel model = owner.this$0.getViewModel();
        model.dontKnowSelected.l(checked);
        // An unknown birth time falls back to the default time
        if (checked) {
            model.selectedTime.l(model.defaultTime);
        }

    }

}
