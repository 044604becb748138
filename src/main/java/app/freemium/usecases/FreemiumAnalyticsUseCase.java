/*
 * Sends freemium popup and banner analytics to mParticle on the IO dispatcher. execute maps each
 * FreemiumEvent subtype to an MPEvent. A shown limit popup and a viewed banner are logged as
 * screen views. Trial clicks, back clicks, banner clicks and banner closes are logged as
 * Navigation events, and popup events carry one "Page" custom attribute. Any other subtype builds
 * no event and logs nothing, and the method always returns Unit.
 */
package app.freemium.usecases;

import com.mparticle.MPEvent;
import com.mparticle.MPEvent.Builder;
import com.mparticle.MParticle.EventType;

import hint.horoscope.shared.analitics.MParticleHelper;
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase.Page;
import hint.horoscope.shared.usecases.UseCase;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class FreemiumAnalyticsUseCase extends UseCase<FreemiumAnalyticsUseCase.FreemiumEvent, Unit> {
    public final MParticleHelper mParticleHelper;

    public FreemiumAnalyticsUseCase(MParticleHelper mParticleHelper) {
        super(Dispatchers.getIO());
        Intrinsics.checkNotNullParameter(mParticleHelper, "mParticleHelper");
        this.mParticleHelper = mParticleHelper;
    }

    @Override
    public Object execute(FreemiumEvent param, Continuation<? super Unit> continuation) {
        // event stays null until a branch matches. Its null state decides whether the screen path
        // ran and whether anything is logged at the end.
        MPEvent event = null;
        // str stays null unless a click event carries a page, so the "Page" attribute can end up
        // mapped to null.
        String str = null;
        if (param instanceof FreemiumEvent.LimitPopupShownEvent) {
            Pair[] pairArr = new Pair[1];
            String str2 = "Option2";
            // The Page attribute is "Option1" when direct purchase is enabled and "Option2"
            // otherwise.
            pairArr[0] = new Pair("Page", (((FreemiumEvent.LimitPopupShownEvent) param).directPurchaseEnabled ? "Option1" : str2));

            event = new Builder("FreemiumLimitPopup").customAttributes((Map<String, String>)MapsKt.hashMapOf(pairArr)).build();
        } else if (Intrinsics.areEqual(param, FreemiumEvent.BannerViewedEvent.INSTANCE)) {
            event = new Builder("FreemiumBannerView").build();
        }
        // Only the popup-shown and banner-viewed events reach logScreen. Every remaining subtype
        // is handled in the else branch and sent with logEvent.
        if (event != null) {
            mParticleHelper.getMParticle().logScreen(event);
        } else {
            if (param instanceof FreemiumEvent.FreemiumStartTrialClickedEvent) {
                Pair[] pairArr = new Pair[1];
                Page page = ((FreemiumEvent.FreemiumStartTrialClickedEvent) param).page;
                if (page != null) {
                    // The page's getValue() string becomes the attribute value. A click with a
                    // null page is still logged, with "Page" mapped to null.
                    str = page.getValue();
                }
                pairArr[0] = new Pair("Page",str);
                // Trial and back clicks share the attribute shape and the Navigation type and
                // differ only in event name.
                event = new Builder("FreemiumLimitPopupTrialClicked")
                        .customAttributes((Map<String, String>)
                                MapsKt.hashMapOf(pairArr)).eventType(EventType.Navigation).build();
            } else if (param instanceof FreemiumEvent.FreemiumBackClickedEvent) {
                Pair[] pairArr = new Pair[1];
                Page page = ((FreemiumEvent.FreemiumBackClickedEvent) param).page;
                if (page != null) {
                    str = page.getValue();
                }
                pairArr[0] = new Pair("Page",str);
                event = new Builder("FreemiumLimitPopupBackClicked")
                        .customAttributes((Map<String, String>)
                                MapsKt.hashMapOf(pairArr)).eventType(EventType.Navigation).build();
            } else if (Intrinsics.areEqual(param, FreemiumEvent.BannerClickedEvent.INSTANCE)) {
                event = new Builder("FreemiumBannerClicked")
                        .eventType(EventType.Navigation).build();
            } else if (Intrinsics.areEqual(param, FreemiumEvent.BannerClosedEvent.INSTANCE)) {
                event = new Builder("FreemiumBannerClosed")
                        .eventType(EventType.Navigation).build();
            }
            // event is still null here when no branch matched, for example for an unknown subtype,
            // and then nothing is logged.
            if (event != null) {
                mParticleHelper.getMParticle().logEvent(event);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Analytics events that execute turns into mParticle events. Two subtypes carry a page, one
     * carries a boolean flag, and three are stateless singletons. Every subclass calls the marker
     * constructor with null, which does nothing.
     */
    public static abstract class FreemiumEvent {
        public static final class LimitPopupShownEvent extends FreemiumEvent {
            /**
             * Chooses the "Page" attribute value: Option1 for true, Option2 for false.
             */
            public final boolean directPurchaseEnabled;

            public LimitPopupShownEvent(boolean directPurchaseEnabled) {
                super(null);
                this.directPurchaseEnabled = directPurchaseEnabled;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    // Equal when the other object is also a LimitPopupShownEvent with the same
                    // flag. The identity check runs first.
                    if (!(obj instanceof LimitPopupShownEvent) || this.directPurchaseEnabled != ((LimitPopupShownEvent) obj).directPurchaseEnabled) {
                        return false;
                    }
                    return true;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // The hash is 1 for true and 0 for false, matching equals on the single flag.
                boolean z = this.directPurchaseEnabled;
                if (z) {
                    return 1;
                }
                return z ? 1 : 0;
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("LimitPopupShownEvent(directPurchaseEnabled=");
                sb.append(this.directPurchaseEnabled);
                sb.append(")");
                return sb.toString();
            }
        }

        public static final class FreemiumStartTrialClickedEvent extends FreemiumEvent {
            /**
             * May be null, in which case the logged "Page" attribute is null.
             */
            public final Page page;

            public FreemiumStartTrialClickedEvent(Page page) {
                super(null);
                this.page = page;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    // Pages are compared with areEqual, so two events that both have null pages
                    // are equal.
                    if (!(obj instanceof FreemiumStartTrialClickedEvent) || !Intrinsics.areEqual(this.page, ((FreemiumStartTrialClickedEvent) obj).page)) {
                        return false;
                    }
                    return true;
                }
                return true;
            }

            @Override
            public int hashCode() {
                Page page2 = this.page;
                if (page2 != null) {
                    return page2.hashCode();
                }
                // A null page hashes to 0, consistent with equals treating two null pages as
                // equal.
                return 0;
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("FreemiumStartTrialClicked(page=");
                sb.append(this.page);
                sb.append(")");
                return sb.toString();
            }
        }

        public static final class FreemiumBackClickedEvent extends FreemiumEvent {
            /**
             * A null page here also logs a null "Page" value and hashes to 0.
             */
            public final Page page;

            public FreemiumBackClickedEvent(Page page) {
                super(null);
                this.page = page;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (!(obj instanceof FreemiumBackClickedEvent) || !Intrinsics.areEqual(this.page, ((FreemiumBackClickedEvent) obj).page)) {
                        return false;
                    }
                    return true;
                }
                return true;
            }

            @Override
            public int hashCode() {
                Page page2 = this.page;
                if (page2 != null) {
                    return page2.hashCode();
                }
                return 0;
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("FreemiumBackClicked(page=");
                sb.append(this.page);
                sb.append(")");
                return sb.toString();
            }
        }

        /**
         * The marker parameter is ignored; subclasses pass null to reach this constructor.
         */
        public FreemiumEvent(DefaultConstructorMarker marker) {
        }

        public FreemiumEvent() {
        }

        public static final class BannerViewedEvent extends FreemiumEvent {
            /**
             * execute recognizes this event only by this instance, so callers must pass INSTANCE.
             */
            public static final BannerViewedEvent INSTANCE = new BannerViewedEvent();

            public BannerViewedEvent() {
                super(null);
            }
        }

        public static final class BannerClickedEvent extends FreemiumEvent {
            /**
             * Matched by identity with INSTANCE in execute, so a new BannerClickedEvent would log
             * nothing.
             */
            public static final BannerClickedEvent INSTANCE = new BannerClickedEvent();

            public BannerClickedEvent() {
                super(null);
            }
        }

        public static final class BannerClosedEvent extends FreemiumEvent {
            /**
             * Matched by identity with INSTANCE in execute, so a new BannerClosedEvent would log
             * nothing.
             */
            public static final BannerClosedEvent INSTANCE = new BannerClosedEvent();

            public BannerClosedEvent() {
                super(null);
            }
        }
    }
}
