/*
 * Turns subscription-screen UI events into mParticle analytics events. A caller passes one
 * SubscriptionEvent subtype to execute, which runs on the IO dispatcher. By subtype, execute picks
 * an event name, an event type and any attributes, builds an MPEvent and logs it through the
 * MParticle instance held by MParticleHelper. Three events carry a product id, an optional page
 * and a reference, and these go out as custom attributes using the enums' string values. The other
 * three events are shared singletons and are logged with no attributes.
 */
package hint.horoscope.shared.domain.subscription;

import com.mparticle.MPEvent;
import com.mparticle.MParticle;

import hint.horoscope.shared.analitics.MParticleHelper;
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase.SubscriptionEvent.CloseClickedEvent;
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase.SubscriptionEvent.EulaClickedEvent;
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase.SubscriptionEvent.PrivacyNoticeClickedEvent;
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase.SubscriptionEvent.RestoreClickedEvent;
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase.SubscriptionEvent.SubscriptionStartEvent;
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase.SubscriptionEvent.SubscriptionSuccessEvent;
import hint.horoscope.shared.usecases.UseCase;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class LogSubscriptionEventUseCase extends UseCase<LogSubscriptionEventUseCase.SubscriptionEvent, Unit> {
    /**
     * Supplies the MParticle instance, which is fetched again on every execute call.
     */
    public final MParticleHelper mParticleHelper;

    public LogSubscriptionEventUseCase(MParticleHelper mParticleHelper) {
        super(Dispatchers.getIO());
        this.mParticleHelper = mParticleHelper;
    }

    @Override
    public Object execute(SubscriptionEvent o, Continuation continuation) {
        SubscriptionEvent data = (SubscriptionEvent) o;

        MPEvent.Builder builder;
        // The three data-carrying subtypes are checked by type first; the parameterless singletons
        // are handled in the final branch.
        if (data instanceof SubscriptionStartEvent) {
            // A null page becomes a null attribute value, but reference is dereferenced directly,
            // so it must be non-null or a NullPointerException is thrown here.
            HashMap<String, String> parameters = MapsKt.hashMapOf(new Pair<String, String>("ProductID", ((SubscriptionStartEvent) data).productId),
                    new Pair<String, String>("page", ((SubscriptionStartEvent) data).page != null ? ((SubscriptionStartEvent) data).page.getValue() : null),
                    new Pair<String, String>("reference", ((SubscriptionStartEvent) data).reference.getValue()));

            // A subscribe button click is logged as a Navigation event.
            builder = new MPEvent.Builder("SubscriptionButtonClick")
                    .eventType(MParticle.EventType.Navigation)
                    .customAttributes(parameters);
        } else if (data instanceof SubscriptionSuccessEvent) {
            // Uses the same attribute keys as the start event, so the two can be compared in
            // analytics by ProductID, page and reference.
            HashMap<String, String> parameters = MapsKt.hashMapOf(new Pair<String, String>("ProductID", ((SubscriptionSuccessEvent) data).productId),
                    new Pair<String, String>("page", ((SubscriptionSuccessEvent) data).page != null ? ((SubscriptionSuccessEvent) data).page.getValue() : null),
                    new Pair<String, String>("reference", ((SubscriptionSuccessEvent) data).reference.getValue()));

            // A completed purchase uses the Transaction event type rather than Navigation.
            builder = new MPEvent.Builder("SubsriptionPurchase")
                    .eventType(MParticle.EventType.Transaction)
                    .customAttributes(parameters);
        } else if (data instanceof CloseClickedEvent) {
            HashMap<String, String> parameters = MapsKt.hashMapOf(new Pair<String, String>("ProductID", ((CloseClickedEvent) data).productId),
                    new Pair<String, String>("page", ((CloseClickedEvent) data).page != null ? ((CloseClickedEvent) data).page.getValue() : null),
                    new Pair<String, String>("source", ((CloseClickedEvent) data).reference.getValue()));

            builder = new MPEvent.Builder("SubscriptionCloseClick")
                    .eventType(MParticle.EventType.Navigation)
                    .customAttributes(parameters);
        } else {
            // areEqual falls back to equals, and these singleton classes do not override it, so
            // only the shared instance matches and a separately constructed object falls through
            // to the exception.
            if (Intrinsics.areEqual(data, RestoreClickedEvent.instance)) {
                builder = new MPEvent.Builder("SubscriptionRestoreClicked");
            } else if (Intrinsics.areEqual(data, EulaClickedEvent.instance)) {
                builder = new MPEvent.Builder("SubscriptionEULAClicked");
            } else if (Intrinsics.areEqual(data, PrivacyNoticeClickedEvent.instance)) {
                builder = new MPEvent.Builder("SubscriptionPrivacyNoticeClicked");
            } else {
                // Any subtype not handled above ends here and fails the call.
                throw new NoWhenBranchMatchedException();
            }

            // The event type is set once after choosing the name, so all three singleton events
            // share Navigation and carry no custom attributes.
            builder.eventType(MParticle.EventType.Navigation);
        }

        // Building and logging happen after every branch has assigned builder, so each successful
        // path logs exactly one event.
        mParticleHelper.getMParticle().logEvent(builder.build());

        return Unit.INSTANCE;
    }

    /**
     * The attribute value sent under "reference" (or "source" for close clicks) comes from
     * getValue, so DEEP_LINK is sent as "DeepLink".
     */
    public enum Reference {
        FUNNEL("Funnel"),
        DEEP_LINK("DeepLink"),
        FREEMIUM("Freemium"),
        CHAT("Chat");

        /**
         * This display string, not the constant name, is what reaches analytics.
         */
        private final String value;

        Reference(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * The string sent under the "page" attribute comes from getValue, for example HOROSCOPE_WEEK
     * becomes "HoroscopeWeek".
     */
    public enum Page {
        HOROSCOPE_TODAY("HoroscopeToday"),
        HOROSCOPE_TOMORROW("HoroscopeTomorrow"),
        HOROSCOPE_MONTH("HoroscopeMonth"),
        HOROSCOPE_WEEK("HoroscopeWeek"),
        HOROSCOPE_YEAR("HoroscopeYear"),
        YOU_ASPECTS("YouAspects"),
        YOU_PALMISTRY("YouPalmistry"),
        YOU_PLANETS("YouPlanets"),
        COMPATIBILITY("Compatibility"),
        BANNER("Banner"),
        CHAT("Chat");

        private final String value;

        Page(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Base type for every event that execute accepts. Its subclasses call the constructor that
     * takes a marker, passing null.
     */
    public abstract static class SubscriptionEvent {
        public static final class PrivacyNoticeClickedEvent extends SubscriptionEvent {
            /**
             * execute matches against this shared instance, so callers should pass it rather than
             * creating a new object.
             */
            public static final PrivacyNoticeClickedEvent instance = new PrivacyNoticeClickedEvent();

            public PrivacyNoticeClickedEvent() {
                super(null);
            }
        }

        public static final class CloseClickedEvent extends SubscriptionEvent {
            /**
             * productId goes into the ProductID attribute; it may be null, since the hash and
             * equality checks are null-safe.
             */
            public final String productId;
            public final Page page;
            public final Reference reference;

            public CloseClickedEvent(String productId, Page page,
                                     Reference reference) {
                super(null);

                this.productId = productId;
                this.page = page;
                this.reference = reference;
            }

            /**
             * Value equality over productId, page and reference, each compared null-safely, so two
             * events built from the same values are equal.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (other instanceof CloseClickedEvent) {
                    CloseClickedEvent subscribeClickedEvent = (CloseClickedEvent) other;
                    if (Intrinsics.areEqual(this.productId, subscribeClickedEvent.productId) &&
                            Intrinsics.areEqual(this.page, subscribeClickedEvent.page) &&
                            Intrinsics.areEqual(this.reference, subscribeClickedEvent.reference))
                        return true;
                }
                return false;
            }

            /**
             * Combines the fields as (h(productId) * 31 + h(page)) * 31 + h(reference), counting
             * null as 0; for example, all null fields give 0. Enum hash codes are identity-based,
             * so the result can differ between process runs.
             */
            @Override
            public int hashCode() {
                int hashCode1;
                String str = this.productId;
                int result = (str != null ? str.hashCode() : 0) * 31;
                Page model = this.page;
                int hashCode2 = (result + (model != null ? model.hashCode() : 0)) * 31;
                Reference reason = this.reference;
                if (reason != null) {
                    hashCode1 = reason.hashCode();
                } else {
                    hashCode1 = 0x0;
                }
                return hashCode2 + hashCode1;
            }

            @Override
            public String toString() {
                // Debug text that lists the three fields by name.
                return "CloseClicked(productId=" + this.productId + ", page=" + this.page + ", reference=" + this.reference + ")";
            }
        }

        public static final class EulaClickedEvent extends SubscriptionEvent {
            public static final EulaClickedEvent instance = new EulaClickedEvent();

            public EulaClickedEvent() {
                super(null);
            }
        }

        public static final class RestoreClickedEvent extends SubscriptionEvent {
            /**
             * The only instance that execute recognises for a restore click.
             */
            public static final RestoreClickedEvent instance = new RestoreClickedEvent();

            public RestoreClickedEvent() {
                super(null);
            }
        }

        public static final class SubscriptionStartEvent extends SubscriptionEvent {
            public final String productId;
            public final Page page;
            public final Reference reference;

            /**
             * Logged as a "SubscriptionButtonClick" event; page may be null, but reference may
             * not.
             */
            public SubscriptionStartEvent(String productId, Page page,
                                          Reference reference) {
                super(null);

                this.productId = productId;
                this.page = page;
                this.reference = reference;
            }

            /**
             * Equal only to another start event with the same productId, page and reference.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (other instanceof SubscriptionStartEvent) {
                    SubscriptionStartEvent subscribeClickedEvent = (SubscriptionStartEvent) other;
                    if (Intrinsics.areEqual(this.productId, subscribeClickedEvent.productId) &&
                            Intrinsics.areEqual(this.page, subscribeClickedEvent.page) &&
                            Intrinsics.areEqual(this.reference, subscribeClickedEvent.reference))
                        return true;
                }
                return false;
            }

            /**
             * Same 31-multiplier combination as the other data events, so equal events always
             * produce equal hashes.
             */
            @Override
            public int hashCode() {
                int hashCode1;
                String str = this.productId;
                int result = (str != null ? str.hashCode() : 0) * 31;
                Page model = this.page;
                int hashCode2 = (result + (model != null ? model.hashCode() : 0)) * 31;
                Reference reason = this.reference;
                if (reason != null) {
                    hashCode1 = reason.hashCode();
                } else {
                    hashCode1 = 0x0;
                }
                return hashCode2 + hashCode1;
            }

            @Override
            public String toString() {
                return "SubscribeClickedEvent(productId=" + this.productId + ", page=" + this.page + ", reference=" + this.reference + ")";
            }
        }

        public static final class SubscriptionSuccessEvent extends SubscriptionEvent {
            public final String productId;
            public final Page page;
            public final Reference reference;

            /**
             * Logged as a purchase event with the same three attributes as a start event.
             */
            public SubscriptionSuccessEvent(String productId, Page page,
                                            Reference reference) {
                super(null);

                this.productId = productId;
                this.page = page;
                this.reference = reference;
            }

            /**
             * Two success events are equal when all three fields match, including when both hold
             * nulls in the same places.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (other instanceof SubscriptionSuccessEvent) {
                    SubscriptionSuccessEvent purchaseEvent = (SubscriptionSuccessEvent) other;
                    if (Intrinsics.areEqual(this.productId, purchaseEvent.productId) &&
                            Intrinsics.areEqual(this.page, purchaseEvent.page) &&
                            Intrinsics.areEqual(this.reference, purchaseEvent.reference))
                        return true;
                }
                return false;
            }

            /**
             * Nulls contribute 0 at their position; for example, with only reference set, the
             * result is reference.hashCode().
             */
            @Override
            public int hashCode() {
                int hashCode1;
                String str = this.productId;
                int result = (str != null ? str.hashCode() : 0) * 31;
                Page model = this.page;
                int hashCode2 = (result + (model != null ? model.hashCode() : 0)) * 31;
                Reference reason = this.reference;
                if (reason != null) {
                    hashCode1 = reason.hashCode();
                } else {
                    hashCode1 = 0x0;
                }
                return hashCode2 + hashCode1;
            }

            @Override
            public String toString() {
                return "PurchaseEvent(productId=" + this.productId + ", page=" + this.page + ", reference=" + this.reference + ")";
            }
        }

        /**
         * A no-argument constructor, kept alongside the marker variant used by the subclasses.
         */
        public SubscriptionEvent() {
        }

        /**
         * The marker is ignored; this exists only so subclasses can call super(null).
         */
        public SubscriptionEvent(DefaultConstructorMarker marker) {

        }
    }
}
