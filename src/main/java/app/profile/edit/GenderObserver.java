/*
 * Moves the gender wheel picker to the localized label for an emitted Gender. Ordinal 0 maps to
 * the male string and 1 to the female string, and the resolved text is passed to setDefault.
 */
package app.profile.edit;

import android.content.res.Resources;

import app.datepicker.widget.WheelPicker;
import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.home.settings.edit.EditAccountFragment;
import hint.horoscope.datepicker.widget.WheelGenderPicker;
import hint.horoscope.model.profile.Gender;

import androidx.lifecycle.Observer;

import kotlin.NoWhenBranchMatchedException;

public final class GenderObserver<T> implements Observer<Gender> {

	public final EditAccountFragment fragment;

	public GenderObserver(
		final EditAccountFragment fragment
	) {
		super();

		this.fragment = fragment;
	}

	public static GenderObserver<?> invoke(
		final EditAccountFragment fragment
	) {
		return new GenderObserver<>(fragment);
	}

	/* Interface implementation */
	@Override
	public void onChanged(
		final Gender gender
	) {
		final WheelPicker input = (WheelGenderPicker) fragment.getCachedView(R.id.genderPicker);
		final Resources resources = fragment.getResources();

		final int res;
		// Switching on ordinal ties labels to the declaration order of Gender: reordering its
		// constants swaps the labels, and any constant past the second throws
		// NoWhenBranchMatchedException. A null gender throws NullPointerException here.
		switch (gender.ordinal()) {
			case 0:
				res = R.string.user_gender_male;
				break;

			case 1:
				res = R.string.user_gender_female;
				break;

			default:
				throw new NoWhenBranchMatchedException();
		}
		input.setDefault(resources.getString(res));
	}
}
