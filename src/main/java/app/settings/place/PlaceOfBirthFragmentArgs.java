/*
 * Holds the optional Place passed to a navigation destination. fromBundle reads it from the
 * "place" key and leaves null when the key is absent; equality, hash and string form depend only
 * on that place.
 */
package app.settings.place;

import android.os.Bundle;
import android.os.Parcelable;

import hint.horoscope.model.places.Place;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceOfBirthFragmentArgs implements NavArgs {

	public final Place place;

	public PlaceOfBirthFragmentArgs() {
		super();
		this.place = null;
	}

	public static final PlaceOfBirthFragmentArgs fromBundle(
		final Bundle bundle
	) {
		// Setting the class loader lets the bundle restore Place objects of the app's own classes.
		bundle.setClassLoader(PlaceOfBirthFragmentArgs.class.getClassLoader());
		Place place = null;
		if (bundle.containsKey("place")) {
			// The check inspects the Place class itself, not the stored value, so it either always
			// passes or fails for every bundle carrying the key.
			if (!Parcelable.class.isAssignableFrom(Place.class) && !Serializable.class.isAssignableFrom(Place.class)) {
				throw new UnsupportedOperationException(Place.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}

			place = (Place) bundle.get("place");
		}

		return new PlaceOfBirthFragmentArgs(place);
	}

	public PlaceOfBirthFragmentArgs(
		final Place place
	) {
		super();
		this.place = place;
	}

	public String toString() {
		return "SettingsPlaceOfBirthFragmentArgs(place=" + this.place + ")";
	}

	public int hashCode() {
		Place place = this.place;
		// A null place hashes to 0, consistent with equals treating two null places as equal.
		return place != null ? place.hashCode() : 0;
	}

	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof PlaceOfBirthFragmentArgs) {
				PlaceOfBirthFragmentArgs other = (PlaceOfBirthFragmentArgs) o;
				if (Intrinsics.areEqual(this.place, other.place)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}
}
