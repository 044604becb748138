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

    public static final Companion Companion = new Companion(null);

    public static ZodiacSign fromDate(Date dateOfBirth) {
        return Companion.fromDate(dateOfBirth);
    }

    // The Calendar helper R8 outlined: this year's date at the given month and day
    private static final class a {
        static Date F(int unused, int month, int day, String expression) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            Date date = calendar.getTime();
            Intrinsics.checkNotNullExpressionValue(date, expression);
            return date;
        }
    }

    public final Pair<Date, Date> getDatesRange() {
        Pair range;
        Date start;
        switch (ZodiacSign$WhenMappings.$EnumSwitchMapping$0[this.ordinal()]) {
            case 1:
                start = a.F(0, 2, 21, "Calendar.getInstance().a\u202621)\n                    }");
                range = new Pair(start, a.F(0, 3, 20, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 2:
                start = a.F(0, 3, 21, "Calendar.getInstance().a\u202621)\n                    }");
                range = new Pair(start, a.F(0, 4, 20, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 3:
                start = a.F(0, 4, 21, "Calendar.getInstance().a\u202621)\n                    }");
                range = new Pair(start, a.F(0, 5, 21, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 4:
                start = a.F(0, 5, 22, "Calendar.getInstance().a\u202622)\n                    }");
                range = new Pair(start, a.F(0, 6, 22, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 5:
                start = a.F(0, 6, 23, "Calendar.getInstance().a\u202623)\n                    }");
                range = new Pair(start, a.F(0, 7, 23, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 6:
                start = a.F(0, 7, 24, "Calendar.getInstance().a\u202624)\n                    }");
                range = new Pair(start, a.F(0, 8, 21, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 7:
                start = a.F(0, 8, 22, "Calendar.getInstance().a\u202622)\n                    }");
                range = new Pair(start, a.F(0, 9, 22, "Calendar.getInstance()\n \u2026                        }"));
                break;
            case 8:
                start = a.F(0, 9, 23, "Calendar.getInstance()\n \u2026, Calendar.OCTOBER, 23) }");
                range = new Pair(start, a.F(0, 10, 21, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 9:
                start = a.F(0, 10, 22, "Calendar.getInstance().a\u202622)\n                    }");
                range = new Pair(start, a.F(0, 11, 21, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 10:
                start = a.F(0, 11, 22, "Calendar.getInstance().a\u202622)\n                    }");
                range = new Pair(start, a.F(0, 0, 20, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 11:
                start = a.F(0, 0, 21, "Calendar.getInstance().a\u202621)\n                    }");
                range = new Pair(start, a.F(0, 1, 19, "Calendar.getInstance().a\u2026                        }"));
                break;
            case 12:
                start = a.F(0, 1, 20, "Calendar.getInstance().a\u202620)\n                    }");
                range = new Pair(start, a.F(0, 2, 20, "Calendar.getInstance().a\u2026                        }"));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return range;
    }

    ZodiacSign() {
    }


    public static final class Companion {
        private Companion() {
        }

        public final ZodiacSign fromDate(Date dateOfBirth) {
            Intrinsics.checkNotNullParameter(dateOfBirth, "dateOfBirth");
            Calendar calendar = Calendar.getInstance();

            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            calendar.setTime(dateOfBirth);
            int month = calendar.get(2);
            int day = calendar.get(5);
            ZodiacSign sign;
            switch (month) {
                case 0:
                    if (day <= 20) {
                        sign = ZodiacSign.CAPRICORN;
                    } else {
                        sign = ZodiacSign.AQUARIUS;
                    }

                    return sign;
                case 1:
                    if (day <= 19) {
                        sign = ZodiacSign.AQUARIUS;
                    } else {
                        sign = ZodiacSign.PISCES;
                    }

                    return sign;
                case 2:
                    if (day <= 20) {
                        sign = ZodiacSign.PISCES;
                    } else {
                        sign = ZodiacSign.ARIES;
                    }

                    return sign;
                case 3:
                    if (day <= 20) {
                        sign = ZodiacSign.ARIES;
                    } else {
                        sign = ZodiacSign.TAURUS;
                    }

                    return sign;
                case 4:
                    if (day <= 20) {
                        sign = ZodiacSign.TAURUS;
                    } else {
                        sign = ZodiacSign.GEMINI;
                    }

                    return sign;
                case 5:
                    if (day <= 21) {
                        sign = ZodiacSign.GEMINI;
                    } else {
                        sign = ZodiacSign.CANCER;
                    }

                    return sign;
                case 6:
                    if (day <= 22) {
                        sign = ZodiacSign.CANCER;
                    } else {
                        sign = ZodiacSign.LEO;
                    }

                    return sign;
                case 7:
                    if (day <= 23) {
                        sign = ZodiacSign.LEO;
                    } else {
                        sign = ZodiacSign.VIRGO;
                    }

                    return sign;
                case 8:
                    if (day <= 21) {
                        sign = ZodiacSign.VIRGO;
                    } else {
                        sign = ZodiacSign.LIBRA;
                    }

                    return sign;
                case 9:
                    if (day <= 22) {
                        sign = ZodiacSign.LIBRA;
                    } else {
                        sign = ZodiacSign.SCORPIO;
                    }

                    return sign;
                case 10:
                    if (day <= 21) {
                        sign = ZodiacSign.SCORPIO;
                    } else {
                        sign = ZodiacSign.SAGITTARIUS;
                    }

                    return sign;
                case 11:
                    if (day <= 21) {
                        sign = ZodiacSign.SAGITTARIUS;
                    } else {
                        sign = ZodiacSign.CAPRICORN;
                    }

                    return sign;
                default:
                    throw sneakyThrow(new Exception("Unknown zodiac sign"));
            }
        }

        // Throws a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        // Constructor taking Kotlin's default-constructor marker
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
