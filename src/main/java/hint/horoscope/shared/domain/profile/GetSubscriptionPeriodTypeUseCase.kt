/*
 * Works out the user's subscription status and its source by checking sources in a fixed order:
 * the always-premium flag, then an active RevenueCat subscription, then a web subscription looked
 * up by the profile email. If none of these gives an answer, it falls back to cancelled with no
 * source. Each step returns as soon as it has an answer, so an earlier source always wins over a
 * later one.
 */
package hint.horoscope.shared.domain.profile

import text.normalize
import network.NetworkResult
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.usecases.UseCase
import result.resultOrNull
import collections.firstSubscription
import usecases.GetProfileUseCase
import usecases.StatusAndSource
import tweek.TweekGetAlwaysPremiumUseCase
import login.LoginApi

internal class GetSubscriptionPeriodTypeUseCase(
    private val revenueCatHelper: RevenueCatHelper,
    private val getProfileUseCase: GetProfileUseCase,
    private val loginApi: LoginApi,
    private val tweekGetAlwaysPremiumUseCase: TweekGetAlwaysPremiumUseCase

) : UseCase<Unit, StatusAndSource>() {
    override suspend fun execute(input: Unit): StatusAndSource {
        val debugMode = tweekGetAlwaysPremiumUseCase.invoke(Unit).resultOrNull()
        // Comparing with `== true` makes a null flag result, such as a failed lookup, behave the
        // same as false.
        if (debugMode == true){
            return StatusAndSource(SubscriptionStatus.NORMAL, SubscriptionSource.GOOGLEPLAY)
        }
        if (revenueCatHelper.hasActiveSubscription) {
            // The period type is lowercased and normalized before fromString maps it to a status.
            return StatusAndSource(
                SubscriptionStatus.fromString(revenueCatHelper.periodType.toLowerCase().normalize()),
                SubscriptionSource.GOOGLEPLAY
            )
        }
        val profile = getProfileUseCase.invoke(Unit).resultOrNull()
        if (profile != null) {
            val email = profile.email
            if (email != null) {
                val webSubscriptionResult = loginApi.getWebSubscription(email)
                // Any result other than a success drops through to the CANCELLED/NONE fallback at
                // the end.
                if (webSubscriptionResult is NetworkResult.Success) {
                    val status = webSubscriptionResult.value.subscriptions.firstSubscription()
                    // If there is no subscription or it has no state, an empty string is passed to
                    // fromString.
                    val state = status?.state?.name?.normalize() ?: ""
                    return StatusAndSource(SubscriptionStatus.fromString(state), SubscriptionSource.WEB)
                }
            }
        }
        return StatusAndSource(SubscriptionStatus.CANCELLED, SubscriptionSource.NONE)
    }
}
