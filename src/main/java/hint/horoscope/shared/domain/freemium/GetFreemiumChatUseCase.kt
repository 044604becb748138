package hint.horoscope.shared.domain.freemium

import app.livedata.event.dataOrNull
import app.usecase.profile.GetProfileUseCase
import app.livedata.event.Result2
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.domain.profile.HasActiveRecurlySubscriptionUseCase
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

class GetFreemiumChatUseCase(
    private val revenueCatHelper: RevenueCatHelper,
    private val getProfileUseCase: GetProfileUseCase,
    private val hasActiveRecurlySubscriptionUseCase: HasActiveRecurlySubscriptionUseCase
) : UseCase<Unit, Boolean>(Dispatchers.IO) {
    override suspend fun execute(params: Unit): Boolean {
        // A failed profile load gives null and so takes the no-profile branch.
        val profile = getProfileUseCase(Unit).dataOrNull()
        val email = profile?.email

        return when {
            profile == null -> {
                // chat is free for users without a profile if they don't have an active subscription on RevenueCat
                !revenueCatHelper.hasAnyValidSubscriptionInSubModel()
            }

            // After this branch the else sees email as non-blank and non-null, so Recurly is only
            // queried with a real address.
            email.isNullOrBlank() -> {
                // сhat is free for users without an email if they don't have an active subscription on RevenueCat
                !revenueCatHelper.hasAnyValidSubscriptionInSubModel()
            }

            else -> {
                // users with an active subscription on Recurly don't get the free chat,
                // for the rest it depends on the subscription on RevenueCat
                val hasActiveSubscription =
                    (hasActiveRecurlySubscriptionUseCase(email) as? Result2.Success<Boolean>)?.data
                        ?: false

                // An error or any other non-success Recurly result counts as no subscription, so
                // the decision falls back to RevenueCat.
                if (hasActiveSubscription) {
                    return false
                } else {
                    return !revenueCatHelper.hasAnyValidSubscriptionInSubModel()
                }
            }
        }
    }
}
