/*
 * Moves the relationship wheel picker to the localized label for an emitted RelationshipStatus.
 * Ordinal 0 maps to the single string and 1 to the in-a-relationship string, and the text is
 * passed to setDefault.
 */
package app.profile.edit;

import android.content.res.Resources;

import app.datepicker.widget.WheelPicker;
import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.home.settings.edit.EditAccountFragment;
import hint.horoscope.datepicker.widget.WheelRelationshipPicker;
import hint.horoscope.model.profile.RelationshipStatus;

import androidx.lifecycle.Observer;

import kotlin.NoWhenBranchMatchedException;

public final class RelationshipObserver<T> implements Observer<RelationshipStatus> {

	public final EditAccountFragment fragment;

	public RelationshipObserver(
		final EditAccountFragment fragment
	) {
		super();

		this.fragment = fragment;
	}

	public static RelationshipObserver<?> invoke(
		final EditAccountFragment fragment
	) {
		return new RelationshipObserver<>(fragment);
	}

	/* Interface implementation */
	@Override
	public void onChanged(
		final RelationshipStatus status
	) {
		final WheelPicker input = (WheelRelationshipPicker) fragment.getCachedView(R.id.relationPicker);
		final Resources resources = fragment.getResources();

		final int res;
		// Labels follow the declaration order of RelationshipStatus, so reordering its constants
		// swaps them. A third constant throws NoWhenBranchMatchedException, and a null status
		// fails with NullPointerException before the switch is reached.
		switch (status.ordinal()) {
			case 0:
				res = R.string.user_relationship_single;
				break;

			case 1:
				res = R.string.user_relationship_relationship;
				break;

			default:
				throw new NoWhenBranchMatchedException();
		}
		input.setDefault(resources.getString(res));
	}
}
