/*
 * Reports the RevenueCat helper's period type while a subscription is active and an empty string
 * otherwise, so callers always receive a string.
 */
package app.usecase.profile;

import hint.horoscope.shared.billing.RevenueCatHelper;
import hint.horoscope.shared.usecases.UseCase;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GetSubscriptionStatusUseCase extends UseCase<Unit, String> {

    public final RevenueCatHelper revenueCatHelper;

    public GetSubscriptionStatusUseCase(RevenueCatHelper revenueCatHelper) {
        super(Dispatchers.getDefault());
        this.revenueCatHelper = revenueCatHelper;
    }

    @Override
    public Object execute(Unit unit, Continuation<? super String> continuation) {
        // getPeriodType is read only when getSubscribed is true.
        String str = revenueCatHelper.getSubscribed() ? revenueCatHelper.getPeriodType() : "";
        return str;
    }
}
