/*
 * Two genders, each with three text forms. Gson uses "male" or "female", toString gives "Male" or
 * "Female", and getFormattedForApi gives a single letter. The static fromBoolean forwards to the
 * shared Companion, which maps true to MALE and false to FEMALE.
 */
package hint.horoscope.model.profile;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Gender {
    @SerializedName("male") MALE,
    @SerializedName("female") FEMALE;

    public static final Companion Companion = new Companion(null);

    public static Gender fromBoolean(boolean value) {
        return Companion.fromBoolean(value);
    }

    @Override
    public String toString() {
        String label;
        // Any value other than MALE falls through to "Female". JSON output uses the SerializedName
        // strings, not this display text.
        if (this == MALE) {
            label = "Male";
        } else {
            label = "Female";
        }

        return label;
    }

    Gender() {
    }

    /** The gender as the API takes it: "m" or "f". */
    public final String getFormattedForApi() {
        return this == FEMALE ? "f" : "m";
    }

    public static final class Companion {
        private Companion() {
        }

        public final Gender fromBoolean(boolean value) {
            return value ? Gender.MALE : Gender.FEMALE;
        }

        // Constructor taking Kotlin's default-constructor marker
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
