/*
 * Converts between birth dates and the twelve zodiac signs. fromDate reads only the month and day
 * of a Date and picks a sign from one fixed cutoff day per month. getDatesRange goes the other
 * way, building a start and end Date for a sign in the current year. The static fromDate delegates
 * to the Companion singleton, and getDatesRange's switch uses the WhenMappings table for its case
 * numbers. Gson reads and writes each sign by its upper-case constant name.
 */
package hint.horoscope.model.zodiac;

import androidx.annotation.Keep;

import java.util.Calendar;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public enum ZodiacSign {
    @SerializedName("ARIES") ARIES,
    @SerializedName("TAURUS") TAURUS,
    @SerializedName("GEMINI") GEMINI,
    @SerializedName("CANCER") CANCER,
    @SerializedName("LEO") LEO,
    @SerializedName("VIRGO") VIRGO,
    @SerializedName("LIBRA") LIBRA,
    @SerializedName("SCORPIO") SCORPIO,
    @SerializedName("SAGITTARIUS") SAGITTARIUS,
    @SerializedName("CAPRICORN") CAPRICORN,
    @SerializedName("AQUARIUS") AQUARIUS,
    @SerializedName("PISCES") PISCES;

    /**
     * Single shared Companion instance, to which the static fromDate forwards.
     */
    public static final Companion Companion = new Companion(null);

    public static ZodiacSign fromDate(Date dateOfBirth) {
        return Companion.fromDate(dateOfBirth);
    }

    // The Calendar helper R8 outlined: this year's date at the given month and day
    private static final class CalendarDates {
        /**
         * Starts from the current moment and overwrites only the month and day, so the result
         * keeps this year and the present time of day. The first int is ignored, and the string
         * only labels the null check that follows.
         */
        static Date thisYear(int unused, int month, int day, String expression) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            Date date = calendar.getTime();
            Intrinsics.checkNotNullExpressionValue(date, expression);
            return date;
        }
    }

    /**
     * The start and end days match fromDate's cutoffs. For example, LEO runs from July 23 to
     * August 23, and fromDate maps both July 23 and August 23 to LEO.
     */
    public final Pair<Date, Date> getDatesRange() {
        Pair range;
        Date start;
        // Each case builds the start and then the end with two separate Calendar reads, so the two
        // ends can differ slightly in time of day.
        switch (ZodiacSign$WhenMappings.$EnumSwitchMapping$0[this.ordinal()]) {
            case 1:
                start = CalendarDates.thisYear(0, Calendar.MARCH, 21, "Calendar.getInstance().a\u202621)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.APRIL, 20, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 2:
                start = CalendarDates.thisYear(0, Calendar.APRIL, 21, "Calendar.getInstance().a\u202621)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.MAY, 20, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 3:
                start = CalendarDates.thisYear(0, Calendar.MAY, 21, "Calendar.getInstance().a\u202621)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.JUNE, 21, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 4:
                start = CalendarDates.thisYear(0, Calendar.JUNE, 22, "Calendar.getInstance().a\u202622)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.JULY, 22, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 5:
                start = CalendarDates.thisYear(0, Calendar.JULY, 23, "Calendar.getInstance().a\u202623)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.AUGUST, 23, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 6:
                start = CalendarDates.thisYear(0, Calendar.AUGUST, 24, "Calendar.getInstance().a\u202624)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.SEPTEMBER, 21, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 7:
                start = CalendarDates.thisYear(0, Calendar.SEPTEMBER, 22, "Calendar.getInstance().a\u202622)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.OCTOBER, 22, "Calendar.getInstance()\n \u2026                        }"));
                break;
            case 8:
                start = CalendarDates.thisYear(0, Calendar.OCTOBER, 23, "Calendar.getInstance()\n \u2026, Calendar.OCTOBER, 23) }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.NOVEMBER, 21, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 9:
                start = CalendarDates.thisYear(0, Calendar.NOVEMBER, 22, "Calendar.getInstance().a\u202622)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.DECEMBER, 21, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 10:
                // For CAPRICORN the start is December 22 and the end is January 20, both set in
                // the current year.
                start = CalendarDates.thisYear(0, Calendar.DECEMBER, 22, "Calendar.getInstance().a\u202622)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.JANUARY, 20, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 11:
                start = CalendarDates.thisYear(0, Calendar.JANUARY, 21, "Calendar.getInstance().a\u202621)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.FEBRUARY, 19, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 12:
                start = CalendarDates.thisYear(0, Calendar.FEBRUARY, 20, "Calendar.getInstance().a\u202620)\n                    }");
                range = new Pair(start, CalendarDates.thisYear(0, Calendar.MARCH, 20, "Calendar.getInstance().a\u2026                        }"));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The Pair's first element is the start date and its second is the end date.
        return range;
    }

    ZodiacSign() {
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * Reads the month and day in the default time zone and ignores the year and the time. A
         * null date throws before any Calendar work.
         */
        public final ZodiacSign fromDate(Date dateOfBirth) {
            Intrinsics.checkNotNullParameter(dateOfBirth, "dateOfBirth");
            Calendar calendar = Calendar.getInstance();

            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            calendar.setTime(dateOfBirth);
            // MONTH is zero-based, which matches the Calendar.JANUARY to Calendar.DECEMBER case
            // labels below.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            ZodiacSign sign;
            // Each month splits at one cutoff day. Days up to the cutoff belong to the sign that
            // ends that month, and later days belong to the next sign. For example, March 20 gives
            // PISCES and March 21 gives ARIES; January 20 gives CAPRICORN and January 21 gives
            // AQUARIUS.
            switch (month) {
                case Calendar.JANUARY:
                    if (day <= 20) {
                        sign = ZodiacSign.CAPRICORN;
                    } else {
                        sign = ZodiacSign.AQUARIUS;
                    }

                    return sign;
                case Calendar.FEBRUARY:
                    if (day <= 19) {
                        sign = ZodiacSign.AQUARIUS;
                    } else {
                        sign = ZodiacSign.PISCES;
                    }

                    return sign;
                case Calendar.MARCH:
                    if (day <= 20) {
                        sign = ZodiacSign.PISCES;
                    } else {
                        sign = ZodiacSign.ARIES;
                    }

                    return sign;
                case Calendar.APRIL:
                    if (day <= 20) {
                        sign = ZodiacSign.ARIES;
                    } else {
                        sign = ZodiacSign.TAURUS;
                    }

                    return sign;
                case Calendar.MAY:
                    if (day <= 20) {
                        sign = ZodiacSign.TAURUS;
                    } else {
                        sign = ZodiacSign.GEMINI;
                    }

                    return sign;
                case Calendar.JUNE:
                    if (day <= 21) {
                        sign = ZodiacSign.GEMINI;
                    } else {
                        sign = ZodiacSign.CANCER;
                    }

                    return sign;
                case Calendar.JULY:
                    if (day <= 22) {
                        sign = ZodiacSign.CANCER;
                    } else {
                        sign = ZodiacSign.LEO;
                    }

                    return sign;
                case Calendar.AUGUST:
                    // August 5 gives LEO because 5 is at most 23, while August 24 onward gives
                    // VIRGO.
                    if (day <= 23) {
                        sign = ZodiacSign.LEO;
                    } else {
                        sign = ZodiacSign.VIRGO;
                    }

                    return sign;
                case Calendar.SEPTEMBER:
                    if (day <= 21) {
                        sign = ZodiacSign.VIRGO;
                    } else {
                        sign = ZodiacSign.LIBRA;
                    }

                    return sign;
                case Calendar.OCTOBER:
                    if (day <= 22) {
                        sign = ZodiacSign.LIBRA;
                    } else {
                        sign = ZodiacSign.SCORPIO;
                    }

                    return sign;
                case Calendar.NOVEMBER:
                    if (day <= 21) {
                        sign = ZodiacSign.SCORPIO;
                    } else {
                        sign = ZodiacSign.SAGITTARIUS;
                    }

                    return sign;
                // December 22 onward wraps to CAPRICORN, the same sign that January 1 to 20
                // returns.
                case Calendar.DECEMBER:
                    if (day <= 21) {
                        sign = ZodiacSign.SAGITTARIUS;
                    } else {
                        sign = ZodiacSign.CAPRICORN;
                    }

                    return sign;
                default:
                    // A month outside the twelve cases throws a checked Exception through
                    // sneakyThrow. Callers can receive it even though fromDate has no throws
                    // clause.
                    throw sneakyThrow(new Exception("Unknown zodiac sign"));
            }
        }

        // Throws a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as an unchecked type at the call site and the cast is erased at run
            // time, so the given exception is rethrown as it is. The RuntimeException return type
            // only lets callers write throw in front of the call.
            throw (T) thrown;
        }

        // Constructor taking Kotlin's default-constructor marker
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            // Used by the static Companion field, which passes null as the marker.
            this();
        }
    }
}
