package hint.horoscope.model.profile;

import k.h.c.y.c;

import p.k.b.e_2;

public enum RelationshipStatus {
    @c("single") SINGLE,
    @c("relationship") RELATIONSHIP;

    public static final Companion Companion = new Companion(null);

    @Override
    public String toString() {
        String label;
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
        public Companion(e_2 defaultConstructorMarker) {
            this();
        }
    }
}
