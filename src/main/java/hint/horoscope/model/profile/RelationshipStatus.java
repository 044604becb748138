/*
 * Two relationship states. They are written to JSON as "single" or "relationship" and shown by
 * toString as "Single" or "In Relationship". The static fromBoolean forwards to the Companion,
 * where true means SINGLE.
 */
package hint.horoscope.model.profile;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RelationshipStatus {
    @SerializedName("single") SINGLE,
    @SerializedName("relationship") RELATIONSHIP;

    public static final Companion Companion = new Companion(null);

    public static RelationshipStatus fromBoolean(boolean single) {
        return Companion.fromBoolean(single);
    }

    @Override
    public String toString() {
        String label;
        // Only SINGLE takes the first branch; RELATIONSHIP, the one other constant, gets "In
        // Relationship".
        if (this == SINGLE)
            label = "Single";
        else
            label = "In Relationship";

        return label;
    }

    RelationshipStatus() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final RelationshipStatus fromBoolean(boolean single) {
            return single ? RelationshipStatus.SINGLE : RelationshipStatus.RELATIONSHIP;
        }

        // Constructor taking Kotlin's default-constructor marker
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
