/*
 * Holds profile helpers for a birth Date and for Gender.
 */
package hint.horoscope.model.profile;

import java.util.Calendar;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileKt {

    /**
     * Both calendars are set from the same date, so copying the hour, minute, second and
     * millisecond fields normally gives back that same instant in milliseconds, read in the
     * default time zone. A null date throws before any calendar work.
     */
    public static final long getDateOfBirthLong(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, timeCalendar.get(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, timeCalendar.get(Calendar.MILLISECOND));
        return calendar.getTimeInMillis();
    }

    public static final Gender opposite(Gender gender) {
        Intrinsics.checkNotNullParameter(gender, "<this>");
        // MALE gives FEMALE and FEMALE gives MALE; any other Gender constant throws
        // NoWhenBranchMatchedException.
        switch (gender) {
            case MALE:
                return Gender.FEMALE;
            case FEMALE:
                return Gender.MALE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
