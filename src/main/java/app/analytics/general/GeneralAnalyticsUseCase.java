/*
 * Turns app-wide analytics events into mParticle events and logs them. execute checks the concrete
 * GeneralEvent subtype and builds an MPEvent with a fixed name and an event type. For startup and
 * close events it also adds string custom attributes. It then passes the event to the mParticle
 * instance obtained from the helper. GeneralEvent and its nested subtypes only carry values, and
 * the use case keeps no state between calls apart from the helper reference.
 */
package app.analytics.general;

import app.analytics.general.GeneralAnalyticsUseCase.GeneralEvent.AppClosedEvent;
import app.analytics.general.GeneralAnalyticsUseCase.GeneralEvent.AppStartedEvent;
import app.analytics.general.GeneralAnalyticsUseCase.GeneralEvent.RatingCalledEvent;

import com.mparticle.MPEvent;
import com.mparticle.MParticle;

import hint.horoscope.shared.analitics.MParticleHelper;
import hint.horoscope.shared.usecases.UseCase;

import java.util.HashMap;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

/**
 * Use case for processing analytics general events.
 *
 */

public final class GeneralAnalyticsUseCase extends UseCase<GeneralAnalyticsUseCase.GeneralEvent, kotlin.Unit> {

    /**
     * Source of the mParticle instance; it is fetched from the helper again on every execute call
     * rather than stored here.
     */
    public final MParticleHelper particleHelper;

    public GeneralAnalyticsUseCase(MParticleHelper mParticleHelper) {

        // Hands the IO dispatcher to the UseCase base class.
        super(kotlinx.coroutines.Dispatchers.getIO());

        particleHelper = mParticleHelper;
    }

    /**
     * Code for event processing
     */
    @Override
    public Object execute(GeneralEvent parameters,
                          kotlin.coroutines.Continuation<? super kotlin.Unit> completion) {

        // Assigned exactly once by the branch chain below; any input that matches no branch ends
        // in the throw, so nothing is logged for it.
        final MPEvent event;
        if (parameters instanceof AppStartedEvent) {
            // Each of the four int values becomes a string attribute, e.g. mParticleValue 1 gives
            // "mParticle" -> "1"; the constructor takes optimizelyValue first, which differs from
            // the attribute order here, so check argument positions when creating the event.
            HashMap<String, String> customAttributes = kotlin.collections.MapsKt.hashMapOf(new Pair<>("mParticle", String.valueOf(((AppStartedEvent) parameters).mParticleValue)), new Pair<>("revenueCat", String.valueOf(((AppStartedEvent) parameters).revenueCatValue)), new Pair<>("optimizely", String.valueOf(((AppStartedEvent) parameters).optimizelyValue)), new Pair<>("lokalise", String.valueOf(((AppStartedEvent) parameters).lokaliseValue)));
            event = new MPEvent.Builder("GeneralAppStarted").eventType(MParticle.EventType.UserContent).customAttributes(customAttributes).build();
        } else if (parameters instanceof AppClosedEvent) {
            // screenName is stored as is, so a null name becomes a null attribute value.
            HashMap<String, String> customAttributes = kotlin.collections.MapsKt.hashMapOf(new Pair<>("ScreenName", ((AppClosedEvent) parameters).screenName));
            event = new MPEvent.Builder("GeneralAppClosed").eventType(MParticle.EventType.Navigation).customAttributes(customAttributes).build();
        } else if (RatingCalledEvent.instance.equals(parameters)) {
            event = new MPEvent.Builder("GeneralRatingCalled").eventType(MParticle.EventType.Navigation).build();
        } else {
            // Reached for any other subtype and for null parameters, so such input fails the call
            // instead of being silently dropped.
            throw new NoWhenBranchMatchedException();
        }

        particleHelper.getMParticle().logEvent(event);

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Custom type definition for general (analytics) events.
     */
    public static abstract class GeneralEvent {

        /**
         * Carries four int values reported at app start; equals and hashCode both use all four.
         */
        public static final class AppStartedEvent extends GeneralEvent {
            public final int optimizelyValue;
            public final int mParticleValue;
            public final int revenueCatValue;
            public final int lokaliseValue;

            public AppStartedEvent(int optimizelyValue, int mParticleValue, int revenueCatValue, int lokaliseValue) {
                this.optimizelyValue = optimizelyValue;
                this.mParticleValue = mParticleValue;
                this.revenueCatValue = revenueCatValue;
                this.lokaliseValue = lokaliseValue;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof AppStartedEvent) {
                    AppStartedEvent other = (AppStartedEvent) o;
                    return optimizelyValue == other.optimizelyValue && mParticleValue == other.mParticleValue
                            && revenueCatValue == other.revenueCatValue && lokaliseValue == other.lokaliseValue;
                }
                return false;
            }

            @Override
            public int hashCode() {
                // Values 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810; large values wrap in int
                // arithmetic, which still keeps the hash consistent with equals.
                return ((optimizelyValue * 31 + mParticleValue) * 31 + revenueCatValue) * 31 + lokaliseValue;
            }

            @Override
            public String toString() {
                return "AppSrartedEvent(optimizely=" + optimizelyValue + ", mParticle=" + mParticleValue
                        + ", revenueCat=" + revenueCatValue + ", lokalise=" + lokaliseValue + ")";
            }
        }

        public static final class AppClosedEvent extends GeneralEvent {
            public final String screenName;

            public AppClosedEvent(String screenName) {
                this.screenName = screenName;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o instanceof AppClosedEvent) {
                    AppClosedEvent other = (AppClosedEvent) o;
                    // Objects.equals treats two null names as equal.
                    return Objects.equals(screenName, other.screenName);
                }
                return false;
            }

            @Override
            public int hashCode() {
                // A null name hashes to 0, matching equals, which treats two null names as equal.
                return screenName != null ? screenName.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "AppClosedEvent(screenName=" + screenName + ")";
            }
        }

        public static final class RatingCalledEvent extends GeneralEvent {
            /**
             * Shared instance that execute compares against; callers must pass this one, not a new
             * RatingCalledEvent.
             */
            public static final RatingCalledEvent instance = new RatingCalledEvent();
        }

        public GeneralEvent() {
        }
    }
}
