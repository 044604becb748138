package hint.horoscope.model.profile;

import k.h.c.y.c;

import p.k.b.e_2;

public enum Gender {
    @c("ale") MALE,
    @c("female") FEMALE;

    public static final Companion Companion = new Companion(null);

    @Override
    public String toString() {
        String result;

        String label;
        if (this == MALE) {
            label = "Male";
            result = label;
        } else {
            label = "Female";
            result = label;
        }

        return result;
    }

    Gender() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final Gender fromBoolean(boolean value) {
            return value ? Gender.MALE : Gender.FEMALE;
        }

        // Constructor taking Kotlin's default-constructor marker
        public Companion(e_2 defaultConstructorMarker) {
            this();
        }
    }
}
