/*
 * Holds the two subscription-screen arguments, the logging page and reference. It turns them into
 * a Bundle and gives value-based equality, hashing and text.
 */
package app.subscription.args;

import android.os.Bundle;

import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionFragmentArgs {

    public final LogSubscriptionEventUseCase.Reference reference;
    public final LogSubscriptionEventUseCase.Page page;

    public final Bundle toBundle() {
        // The keys PAGE_KEY and REFERENCE_KEY must match whatever reads this bundle. The order of
        // the pairs does not affect lookup.
        Pair[] pairs = new Pair[]{new Pair<>("PAGE_KEY", this.page), new Pair<>("REFERENCE_KEY", this.reference)};
        return androidx.core.os.BundleKt.bundleOf(pairs);
    }

    public SubscriptionFragmentArgs(LogSubscriptionEventUseCase.Reference reference, LogSubscriptionEventUseCase.Page page) {
        super();
        this.reference = reference;
        this.page = page;
    }

    @Override
    public String toString() {
        return "SubscriptionFragmentArgs(reference=" + this.reference + ", page=" + this.page + ")";
    }

    @Override
    public int hashCode() {
        LogSubscriptionEventUseCase.Reference reference = this.reference;
        // A null field counts as hash 0. For example, a null reference with a page whose hash is 5
        // gives 0 * 31 + 5 = 5.
        int result = (reference != null ? reference.hashCode() : 0) * 31;
        LogSubscriptionEventUseCase.Page page = this.page;
        return result + (page != null ? page.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise the other object must be this class and
        // both fields must be equal, with two nulls counting as equal.
        if (this != other) {
            if (other instanceof SubscriptionFragmentArgs) {
                SubscriptionFragmentArgs args = (SubscriptionFragmentArgs) other;
                if (Intrinsics.areEqual(this.reference, args.reference) && Intrinsics.areEqual(this.page, args.page)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
