/*
 * Short-circuits, so the profile load and the Recurly call happen only when RevenueCat reports no
 * subscription, and any missing or non-success result becomes false instead of throwing.
 */
package hint.horoscope.shared.domain.subscription

import app.livedata.event.Result2
import app.livedata.event.dataOrNull
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.domain.profile.HasActiveRecurlySubscriptionUseCase
import hint.horoscope.shared.usecases.UseCase

/**
 * Returns true if user has active subscription in any system:
 * RevenueCat first, then Recurly for the profile e-mail.
 */
class HasAnyActiveSubscriptionUseCase(private val revenueCatHelper: RevenueCatHelper,
                                      private val getProfileUseCase: GetProfileUseCase,
                                      private val hasActiveRecurlySubscriptionUseCase: HasActiveRecurlySubscriptionUseCase): UseCase<Unit, Boolean>() {

    override suspend fun execute(input: Unit): Boolean {
        return when {
            // This flag is read directly, so a true value skips both network-backed use cases.
            revenueCatHelper.subscribed -> {
                true
            }
            else -> {
                // When no profile data is returned, the blank-email check below yields false.
                val profile = getProfileUseCase(Unit).dataOrNull()
                when {
                    // A missing or blank e-mail makes no Recurly lookup, so the answer is false.
                    profile?.email.isNullOrBlank() -> false
                    else -> {
                        (hasActiveRecurlySubscriptionUseCase(profile?.email.orEmpty()) as? Result2.Success)?.data ?: false
                    }
                }
            }
        }
    }
}
