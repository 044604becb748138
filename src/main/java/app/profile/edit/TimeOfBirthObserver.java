/*
 * Shows a time-of-birth value. The text is formatted by formatToTime with the fragment's context,
 * and the time picker is moved to the value only when its current date differs.
 */
package app.profile.edit;

import android.widget.TextView;

import app.chat.adapter.ExtensionsKt;
import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.home.settings.edit.EditAccountFragment;
import hint.horoscope.datepicker.SingleDateAndTimePicker;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class TimeOfBirthObserver<T> implements Observer<Date> {

	public final EditAccountFragment fragment;

	public TimeOfBirthObserver(
		final EditAccountFragment fragment
	) {
		super();

		this.fragment = fragment;
	}

	public static TimeOfBirthObserver<?> invoke(
		final EditAccountFragment fragment
	) {
		return new TimeOfBirthObserver<>(fragment);
	}

	/* Interface implementation */
	@Override
	public void onChanged(
		final Date date
	) {
		final TextView textView = (TextView) fragment.getCachedView(R.id.timeOfBirthValue);

		// requireContext throws IllegalStateException if the fragment is no longer attached when a
		// value arrives.
		textView.setText(ExtensionsKt.formatToTime(date, fragment.requireContext()));

		final SingleDateAndTimePicker picker = (SingleDateAndTimePicker) fragment.getCachedView(R.id.timeOfBirthPicker);

		// The whole Date is compared, so a picker holding the same clock time on a different day
		// still counts as different and is reset.
		if (!Intrinsics.areEqual(picker.getDate(), date)) {
			final SingleDateAndTimePicker picker1 = (SingleDateAndTimePicker) fragment.getCachedView(R.id.timeOfBirthPicker);
			picker1.setDefaultDate(date);
		}
	}
}
