package app.usecase.profile;

import hint.horoscope.shared.billing.RevenueCatHelper;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GetSubscriptionStatusUseCase extends UseCase<Unit, String> {

    public final RevenueCatHelper revenueCatHelper;

    public GetSubscriptionStatusUseCase(RevenueCatHelper revenueCatHelper) {
        super(null, 1);
        this.revenueCatHelper = revenueCatHelper;
    }

    @Override
    public Object unsafeTransform(Unit unit, Continuation<? super String> continuation) {
        String str = revenueCatHelper.subscribed ? revenueCatHelper.periodType : "";
        return str;
    }
}
