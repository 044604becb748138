package hint.horoscope.shared.domain.freemium

import app.freemium.usecases.FreemiumStatisticsUseCase
import app.freemium.usecases.FreemiumVariationsUseCase
import app.livedata.event.dataOrNull
import app.livedata.event.Result2
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

class GetFreemiumLimitUseCase(
    private val getFreemiumStatisticsUseCase: FreemiumStatisticsUseCase,
    private val getFreemiumOptionsUseCase: FreemiumVariationsUseCase,
    private val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase,
) : UseCase<GetFreemiumLimitUseCase.ContentType, GetFreemiumLimitUseCase.LimitResult>(Dispatchers.IO) {
    override suspend fun execute(input: ContentType): LimitResult {
        // A failed or null subscription lookup counts as no subscription, so the freemium checks
        // still run.
        val hasAnySubscription = hasAnyActiveSubscriptionUseCase.invoke(Unit).dataOrNull()
        if (hasAnySubscription == true) return LimitResult.LimitNotReached(isFreemium = false)

        val staticsResult = getFreemiumStatisticsUseCase.invoke(Unit)
        if (staticsResult is Result2.Success) {
            val staticsData = staticsResult.data
            val optionsResult = getFreemiumOptionsUseCase.invoke(Unit)
            if (optionsResult is Result2.Success) {
                // Missing options, like any load failure below, means no freemium limit applies at
                // all.
                val optionsData = optionsResult.data ?: return LimitResult.LimitNotReached(
                    isFreemium = false
                )

                val isOverLimit = when (input) {
                    // The comparison is strict: with horoscopeLimit 3, counts 0 to 3 pass and
                    // count 4 hits the limit.
                    ContentType.HOROSCOPE -> staticsData.showedHoroscopesCount > optionsData.horoscopeLimit
                    ContentType.COMPATIBILITY -> staticsData.showedCompatibilityCount > optionsData.compatibilityLimit
                    ContentType.PLANETS -> staticsData.showedPlanetInfoCount > optionsData.youLimit
                    // ANY checks only compatibility and horoscopes, so planet views never trigger
                    // it.
                    ContentType.ANY -> staticsData.showedCompatibilityCount > optionsData.compatibilityLimit ||
                            staticsData.showedHoroscopesCount > optionsData.horoscopeLimit
                }

                return if (isOverLimit) {
                    LimitResult.LimitReached(optionsData.popupTimeoutSec)
                } else {
                    LimitResult.LimitNotReached(isFreemium = true)
                }
            }
        }
        // Reached when statistics or options fail to load, so errors never block content.
        return LimitResult.LimitNotReached(isFreemium = false)
    }


    enum class ContentType {
        HOROSCOPE, COMPATIBILITY, PLANETS, ANY
    }

    sealed class LimitResult {
        data class LimitReached(val popupTimeoutSec: Double) : LimitResult()
        data class LimitNotReached(val isFreemium: Boolean) : LimitResult()
    }
}
