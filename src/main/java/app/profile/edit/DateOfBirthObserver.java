/*
 * Shows a date-of-birth value on the edit-account screen. It writes the value into the text view
 * using the fragment's dateFormat and moves the date picker to it unless the picker already holds
 * that date.
 */
package app.profile.edit;

import android.widget.TextView;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.home.settings.edit.EditAccountFragment;
import hint.horoscope.datepicker.SingleDateAndTimePicker;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class DateOfBirthObserver<T> implements Observer<Date> {

	public final EditAccountFragment fragment;

	public DateOfBirthObserver(
		final EditAccountFragment fragment
	) {
		super();

		this.fragment = fragment;
	}

	public static DateOfBirthObserver<?> invoke(
		final EditAccountFragment fragment
	) {
		return new DateOfBirthObserver<>(fragment);
	}

	/* Interface implementation */
	@Override
	public void onChanged(
		final Date date
	) {
		final TextView textView = (TextView) fragment.getCachedView(R.id.dateOfBirthValue);
		textView.setText(fragment.dateFormat.format(date));

		final SingleDateAndTimePicker picker = (SingleDateAndTimePicker) fragment.getCachedView(R.id.dateOfBirthPicker);

		// setDefaultDate runs only when the picker's date differs; areEqual falls back to
		// Date.equals, so two dates one millisecond apart still count as different and the picker
		// is reset.
		if (!Intrinsics.areEqual(picker.getDate(), date)) {
			final SingleDateAndTimePicker picker1 = (SingleDateAndTimePicker) fragment.getCachedView(R.id.dateOfBirthPicker);
			picker1.setDefaultDate(date);
		}
	}
}
