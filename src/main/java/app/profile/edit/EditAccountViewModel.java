/*
 * Exposes each editable profile field as its own LiveData derived from one temporary-profile
 * LiveData. Each output is a Transformations.map over that source with a small mapper that reads
 * one field and replaces null with a default. Mappers taking an index pick between two fields of
 * the same type.
 */
package app.profile.edit;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import hint.horoscope.astrology.ui.main.BaseViewModel;
import hint.horoscope.model.places.Place;
import hint.horoscope.model.profile.Gender;
import hint.horoscope.model.profile.Profile;
import hint.horoscope.model.profile.RelationshipStatus;

import java.util.Date;

/**
 * ViewModel logic; provides clean data to the UI.
 */
public final class EditAccountViewModel extends BaseViewModel {

	/* Outputs */
	public final LiveData<String> name;
	public final LiveData<String> surname;
	public final LiveData<Gender> gender;
	public final LiveData<RelationshipStatus> relationshipStatus;
	public final LiveData<Place> placeOfBirth;
	public final LiveData<Date> dateOfBirth;
	public final LiveData<Date> timeOfBirth;

	public EditAccountViewModel(
		final LiveData<Profile> tempProfile
	) {
		super();

		// Index 0 selects the name and 1 the surname; in ProfileDateMapper, 0 and 1 likewise
		// select date and time of birth.
		name = map(tempProfile, new ProfileTextMapper<>(0));
		surname = map(tempProfile, new ProfileTextMapper<>(1));
		gender = map(tempProfile, new ProfileGenderMapper<>());
		relationshipStatus = map(tempProfile, new ProfileRelationshipMapper<>());
		placeOfBirth = map(tempProfile, new ProfilePlaceMapper<>());
		dateOfBirth = map(tempProfile, new ProfileDateMapper<>(0));
		timeOfBirth = map(tempProfile, new ProfileDateMapper<>(1));
	}

	// Transformations.map with the mappers below
	private static LiveData map(
		final LiveData<Profile> source,
		final Function mapper
	) {
		// The mapper runs on every source emission, and the raw types let this single helper
		// produce outputs of any field type.
		return Transformations.map(source, mapper::apply);
	}

	private static final class ProfileTextMapper<I, O> implements Function {

		private final int index;

		ProfileTextMapper(
			final int index
		) {
			super();

			this.index = index;
		}

		@Override
		public final Object apply(
			final Object input
		) {
			final Profile profile = (Profile) input;

			// Any index other than 0 or 1 falls through to throw null, which raises a
			// NullPointerException; the constructor calls pass only 0 and 1.
			switch (this.index) {
				case 0:
					final String name = profile.getName();
					return name != null ? name : "";

				case 1:
					final String surname = profile.getSurname();
					return surname != null ? surname : "";
			}

			throw null;
		}
	}

	private static final class ProfileGenderMapper<I, O> implements Function {

		@Override
		public final Object apply(
			final Object input
		) {
			final Gender gender = ((Profile) input).getGender();
			// A missing gender becomes MALE, so the picker always has a value to show.
			return gender != null ? gender : Gender.MALE;
		}
	}

	private static final class ProfileRelationshipMapper<I, O> implements Function {

		@Override
		public final Object apply(
			final Object input
		) {
			final RelationshipStatus status = ((Profile) input).getRelationshipStatus();
			// A missing relationship status becomes SINGLE.
			return status != null ? status : RelationshipStatus.SINGLE;
		}
	}

	private static final class ProfilePlaceMapper<I, O> implements Function {

		@Override
		public final Object apply(
			final Object input
		) {
			final Place place = ((Profile) input).getPlaceOfBirth();
			// A missing place becomes a Place with two empty strings and every other argument
			// null.
			return place != null ? place : new Place("", "", null, null, null, null, null, null);
		}
	}

	private static final class ProfileDateMapper<I, O> implements Function {

		private final int index;

		ProfileDateMapper(
			final int index
		) {
			super();

			this.index = index;
		}

		@Override
		public final Object apply(
			final Object input
		) {
			final Profile profile = (Profile) input;

			switch (this.index) {
				case 0:
					final Date dateOfBirth = profile.getDateOfBirth();
					// A missing date becomes new Date(), the moment of mapping, so each emission
					// without a stored value yields a different date.
					return dateOfBirth != null ? dateOfBirth : new Date();

				case 1:
					final Date timeOfBirth = profile.getTimeOfBirth();
					return timeOfBirth != null ? timeOfBirth : new Date();
			}

			throw null;
		}
	}
}
