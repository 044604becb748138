/*
 * Turns horoscope-screen analytics events into mParticle screen views or events and logs them.
 * execute first tries the four period views and the transit detail view, each becoming a named
 * screen with one string attribute sent through logScreen. Only when none of these matches does it
 * try the transit link click, close button and transit-count cases, sent through logEvent. The
 * transitsLogged flag is shared across calls: after the first TransitsEvent sets it, later ones
 * are dropped unless the flag is cleared. Input that matches no branch, null included, is ignored
 * without logging or error.
 */
package app.analytics.horoscope;

import app.analytics.horoscope.HoroscopeAnalyticsUseCase.HoroscopeEvent.MonthViewEvent;
import app.analytics.horoscope.HoroscopeAnalyticsUseCase.HoroscopeEvent.TodayViewEvent;
import app.analytics.horoscope.HoroscopeAnalyticsUseCase.HoroscopeEvent.TomorrowViewEvent;
import app.analytics.horoscope.HoroscopeAnalyticsUseCase.HoroscopeEvent.TransitClickEvent;
import app.analytics.horoscope.HoroscopeAnalyticsUseCase.HoroscopeEvent.TransitClosedEvent;
import app.analytics.horoscope.HoroscopeAnalyticsUseCase.HoroscopeEvent.TransitViewEvent;
import app.analytics.horoscope.HoroscopeAnalyticsUseCase.HoroscopeEvent.TransitsEvent;
import app.analytics.horoscope.HoroscopeAnalyticsUseCase.HoroscopeEvent.WeekViewEvent;

import com.mparticle.MPEvent;
import com.mparticle.MParticle;

import hint.horoscope.shared.analitics.MParticleHelper;
import hint.horoscope.shared.usecases.UseCase;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Pair;

/**
 * Use case for processing analytics events from horoscope views.
 *
 */

public final class HoroscopeAnalyticsUseCase extends UseCase<HoroscopeAnalyticsUseCase.HoroscopeEvent, kotlin.Unit> {

    /**
     * Supplies the mParticle instance used for both the logScreen and the logEvent calls.
     */
    public final MParticleHelper particleHelper;
    // The transits amount is reported only once per use case instance
    public boolean transitsLogged;

    public HoroscopeAnalyticsUseCase(MParticleHelper mParticleHelper) {

        // Hands the IO dispatcher to the UseCase base class.
        super(kotlinx.coroutines.Dispatchers.getIO());

        particleHelper = mParticleHelper;
    }

    /**
     * Code for event processing
     */
    @Override
    public Object execute(HoroscopeEvent parameters,
                          kotlin.coroutines.Continuation<? super kotlin.Unit> completion) {

        // Null marks that the input is not a screen view, which sends it to the second branch
        // chain below.
        final MPEvent screenEvent;
        if (parameters instanceof TodayViewEvent) {
            // The count is stringified, e.g. 3 gives "TransitsNumber" -> "3"; the four period
            // branches differ only in the subtype checked and the screen name.
            HashMap<String, String> customAttributes = kotlin.collections.MapsKt.hashMapOf(new Pair<>("TransitsNumber", String.valueOf(((TodayViewEvent) parameters).transitsCount)));
            // No eventType is set on screen events, unlike the non-screen events built below.
            screenEvent = new MPEvent.Builder("HoroscopeToday").customAttributes(customAttributes).build();
        } else if (parameters instanceof TomorrowViewEvent) {
            HashMap<String, String> customAttributes = kotlin.collections.MapsKt.hashMapOf(new Pair<>("TransitsNumber", String.valueOf(((TomorrowViewEvent) parameters).transitsCount)));
            screenEvent = new MPEvent.Builder("HoroscopeTomorrow").customAttributes(customAttributes).build();
        } else if (parameters instanceof WeekViewEvent) {
            HashMap<String, String> customAttributes = kotlin.collections.MapsKt.hashMapOf(new Pair<>("TransitsNumber", String.valueOf(((WeekViewEvent) parameters).transitsCount)));
            screenEvent = new MPEvent.Builder("HoroscopeWeek").customAttributes(customAttributes).build();
        } else if (parameters instanceof MonthViewEvent) {
            HashMap<String, String> customAttributes = kotlin.collections.MapsKt.hashMapOf(new Pair<>("TransitsNumber", String.valueOf(((MonthViewEvent) parameters).transitsCount)));
            screenEvent = new MPEvent.Builder("HoroscopeMonth").customAttributes(customAttributes).build();
        } else if (parameters instanceof TransitViewEvent) {
            // Keyed by transit name rather than a count; a null name is stored as a null attribute
            // value.
            HashMap<String, String> customAttributes = kotlin.collections.MapsKt.hashMapOf(new Pair<>("TransitName", ((TransitViewEvent) parameters).transitName));
            screenEvent = new MPEvent.Builder("HoroscopeTransit").customAttributes(customAttributes).build();
        } else {
            screenEvent = null;
        }

        // Screen views and the other events are mutually exclusive, so a matched screen view never
        // reaches the second chain.
        if (screenEvent != null) {
            // logScreen records the input as a screen view rather than as a custom event.
            particleHelper.getMParticle().logScreen(screenEvent);
        } else {
            final MPEvent event;
            if (parameters instanceof TransitClickEvent) {
                HashMap<String, String> customAttributes = kotlin.collections.MapsKt.hashMapOf(new Pair<>("TransitName", ((TransitClickEvent) parameters).transitName));
                event = new MPEvent.Builder("HoroscopeTransitLinkClick").eventType(MParticle.EventType.Navigation).customAttributes(customAttributes).build();
            } else if (parameters instanceof TransitClosedEvent) {
                HashMap<String, String> customAttributes = kotlin.collections.MapsKt.hashMapOf(new Pair<>("TransitName", ((TransitClosedEvent) parameters).transitName));
                event = new MPEvent.Builder("HoroscopeTransitCloseButtonClick").eventType(MParticle.EventType.Navigation).customAttributes(customAttributes).build();
            } else if (parameters instanceof TransitsEvent && !transitsLogged) {
                // Set before the event is built and logged, so the flag stays true even if
                // building or logging then throws.
                transitsLogged = true;

                // Each period count becomes one attribute, e.g. counts 2, 1, 5, 9 give Today "2",
                // Tomorrow "1", Week "5", Month "9".
                HashMap<String, String> customAttributes = kotlin.collections.MapsKt.hashMapOf(new Pair<>("Today", String.valueOf(((TransitsEvent) parameters).todayCount)),
                        new Pair<>("Tomorrow", String.valueOf(((TransitsEvent) parameters).tomorrowCount)),
                        new Pair<>("Week", String.valueOf(((TransitsEvent) parameters).weekCount)),
                        new Pair<>("Month", String.valueOf(((TransitsEvent) parameters).monthCount)));

                // Logged as UserContent, while the click and close events are Navigation.
                event = new MPEvent.Builder("GeneralHoroscopeTransitsAmount").eventType(MParticle.EventType.UserContent).customAttributes(customAttributes).build();
            } else {
                // Covers repeated TransitsEvent inputs, unknown subtypes and null; nothing is
                // logged and execute still returns Unit.
                event = null;
            }

            if (event != null) {
                // Reached only for a matched non-screen input.
                particleHelper.getMParticle().logEvent(event);
            }
        }

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Custom type definition for horoscope (analytics) events.
     */
    public static abstract class HoroscopeEvent {

        /**
         * Screen-view input for the today period, carrying how many transits it shows; equality
         * and hash use that count alone.
         */
        public static final class TodayViewEvent extends HoroscopeEvent {
            public final int transitsCount;

            public TodayViewEvent(int transitsCount) {
                this.transitsCount = transitsCount;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof TodayViewEvent) {
                    TodayViewEvent other = (TodayViewEvent) o;
                    return transitsCount == other.transitsCount;
                }
                return false;
            }

            @Override
            public int hashCode() {
                // The count itself serves as the hash, consistent with equals comparing only that
                // field.
                return transitsCount;
            }

            @Override
            public String toString() {
                return "TodayViewEvent(transitsCount=" + transitsCount + ")";
            }
        }

        /**
         * Same shape as TodayViewEvent, sent to the HoroscopeTomorrow screen.
         */
        public static final class TomorrowViewEvent extends HoroscopeEvent {
            public final int transitsCount;

            public TomorrowViewEvent(int transitsCount) {
                this.transitsCount = transitsCount;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof TomorrowViewEvent) {
                    TomorrowViewEvent other = (TomorrowViewEvent) o;
                    return transitsCount == other.transitsCount;
                }
                return false;
            }

            @Override
            public int hashCode() {
                return transitsCount;
            }

            @Override
            public String toString() {
                return "TomorrowViewEvent(transitsCount=" + transitsCount + ")";
            }
        }

        /**
         * Same shape as TodayViewEvent, sent to the HoroscopeWeek screen.
         */
        public static final class WeekViewEvent extends HoroscopeEvent {
            public final int transitsCount;

            public WeekViewEvent(int transitsCount) {
                this.transitsCount = transitsCount;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof WeekViewEvent) {
                    WeekViewEvent other = (WeekViewEvent) o;
                    return transitsCount == other.transitsCount;
                }
                return false;
            }

            @Override
            public int hashCode() {
                return transitsCount;
            }

            @Override
            public String toString() {
                return "WeekViewEvent(transitsCount=" + transitsCount + ")";
            }
        }

        /**
         * Same shape as TodayViewEvent, sent to the HoroscopeMonth screen.
         */
        public static final class MonthViewEvent extends HoroscopeEvent {
            public final int transitsCount;

            public MonthViewEvent(int transitsCount) {
                this.transitsCount = transitsCount;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof MonthViewEvent) {
                    MonthViewEvent other = (MonthViewEvent) o;
                    return transitsCount == other.transitsCount;
                }
                return false;
            }

            @Override
            public int hashCode() {
                return transitsCount;
            }

            @Override
            public String toString() {
                return "MonthViewEvent(transitsCount=" + transitsCount + ")";
            }
        }

        /**
         * Carries per-period transit counts for the one-time summary event; all four counts take
         * part in equals and hashCode.
         */
        public static final class TransitsEvent extends HoroscopeEvent {
            public final int todayCount;
            public final int tomorrowCount;
            public final int weekCount;
            public final int monthCount;

            public TransitsEvent(int todayCount, int tomorrowCount, int weekCount, int monthCount) {
                this.todayCount = todayCount;
                this.tomorrowCount = tomorrowCount;
                this.weekCount = weekCount;
                this.monthCount = monthCount;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof TransitsEvent) {
                    TransitsEvent other = (TransitsEvent) o;
                    return todayCount == other.todayCount && tomorrowCount == other.tomorrowCount
                            && weekCount == other.weekCount && monthCount == other.monthCount;
                }
                return false;
            }

            @Override
            public int hashCode() {
                // Counts 1, 0, 2, 0 give ((1*31+0)*31+2)*31+0 = 29853; int overflow wraps
                // silently, which keeps the hash consistent with equals.
                return ((todayCount * 31 + tomorrowCount) * 31 + weekCount) * 31 + monthCount;
            }

            @Override
            public String toString() {
                return "TransitsEvent(today=" + todayCount + ", tomorrow=" + tomorrowCount
                        + ", week=" + weekCount + ", month=" + monthCount + ")";
            }
        }

        /**
         * Input for the transit detail screen; equality is by name, with two null names equal.
         */
        public static final class TransitViewEvent extends HoroscopeEvent {
            public final String transitName;

            public TransitViewEvent(String transitName) {
                this.transitName = transitName;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof TransitViewEvent) {
                    TransitViewEvent other = (TransitViewEvent) o;
                    return Objects.equals(transitName, other.transitName);
                }
                return false;
            }

            @Override
            public int hashCode() {
                // A null name hashes to 0, matching the null handling in equals.
                return transitName != null ? transitName.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "TransitViewEvent(transitName=" + transitName + ")";
            }
        }

        /**
         * Input for a transit link click, logged as a Navigation event rather than as a screen.
         */
        public static final class TransitClickEvent extends HoroscopeEvent {
            public final String transitName;

            public TransitClickEvent(String transitName) {
                this.transitName = transitName;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof TransitClickEvent) {
                    TransitClickEvent other = (TransitClickEvent) o;
                    return Objects.equals(transitName, other.transitName);
                }
                return false;
            }

            @Override
            public int hashCode() {
                // A null name hashes to 0, consistent with Objects.equals in equals.
                return transitName != null ? transitName.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "TransitClickEvent(transitName=" + transitName + ")";
            }
        }

        /**
         * Input for the transit close button; it is logged like TransitClickEvent but under its
         * own event name.
         */
        public static final class TransitClosedEvent extends HoroscopeEvent {
            public final String transitName;

            public TransitClosedEvent(String transitName) {
                this.transitName = transitName;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof TransitClosedEvent) {
                    TransitClosedEvent other = (TransitClosedEvent) o;
                    return Objects.equals(transitName, other.transitName);
                }
                return false;
            }

            @Override
            public int hashCode() {
                return transitName != null ? transitName.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "TransitClosedEvent(transitName=" + transitName + ")";
            }
        }

        /**
         * The constructor is public, so subtypes other than the nested ones can exist; execute
         * matches none of them and logs nothing for them.
         */
        public HoroscopeEvent() {
        }
    }
}
