/*
 * Enumerates eight avatar styles, each with a numeric id, and picks a random one for a given
 * gender. A single Companion instance holds two fixed four-entry lists, the blue styles for male
 * and the orange styles for female. The static getRandomAvatarForGender forwards to the Companion,
 * which switches on the gender and draws uniformly from the matching list using Random.Default.
 */
package hint.horoscope.model.compatibility;

import hint.horoscope.model.profile.Gender;

import kotlin.collections.ArraysKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.random.Random;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public enum UserAvatar {
    /**
     * Each id equals the constant's position in the declaration, 0 through 7.
     */
    BLUE_EARTH(0),
    BLUE_RING(1),
    BLUE_SPIRAL(2),
    BLUE_WAVES(3),
    ORANGE_CLOUDS(4),
    ORANGE_METEORITES(5),
    ORANGE_RING(6),
    ORANGE_STRIPES(7);
    
    public static final Companion Companion;

    public static UserAvatar getRandomAvatarForGender(Gender gender) {
        return Companion.getRandomAvatarForGender(gender);
    }
    private final int id;

    public static final class Companion {
        private final List<UserAvatar> FEMALE_AVATARS;
        private final List<UserAvatar> MALE_AVATARS;

        private Companion() {
            // Both lists have exactly four entries, so random() never meets an empty list, and
            // each style in a list has a one-in-four chance.
            this.MALE_AVATARS = ArraysKt.asList(new UserAvatar[]{UserAvatar.BLUE_EARTH, UserAvatar.BLUE_RING, UserAvatar.BLUE_SPIRAL, UserAvatar.BLUE_WAVES});
            this.FEMALE_AVATARS = ArraysKt.asList(new UserAvatar[]{UserAvatar.ORANGE_CLOUDS, UserAvatar.ORANGE_METEORITES, UserAvatar.ORANGE_RING, UserAvatar.ORANGE_STRIPES});
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final List<UserAvatar> getMALE_AVATARS() {
            return this.MALE_AVATARS;
        }

        public final List<UserAvatar> getFEMALE_AVATARS() {
            return this.FEMALE_AVATARS;
        }

        public final UserAvatar getRandomMaleAvatar() {
            return CollectionsKt.random(getMALE_AVATARS(), Random.Default);
        }

        public final UserAvatar getRandomFemaleAvatar() {
            return CollectionsKt.random(getFEMALE_AVATARS(), Random.Default);
        }

        public final UserAvatar getRandomAvatarForGender(Gender gender) {
            Intrinsics.checkNotNullParameter(gender, "gender");
            UserAvatar avatar;
            switch (gender) {
                case FEMALE:
                    avatar = getRandomFemaleAvatar();
                    break;
                case MALE:
                    avatar = getRandomMaleAvatar();
                    break;
                // Reached for any Gender constant other than FEMALE or MALE, which then throws
                // instead of returning an avatar.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return avatar;
        }
    }

    static {
        // Runs after the eight constants are constructed, so the Companion's lists capture real
        // constants rather than nulls.
        Companion = new Companion(null);
    }

    private UserAvatar(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }
}
