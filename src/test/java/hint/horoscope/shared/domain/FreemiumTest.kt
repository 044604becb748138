/*
 * Covers the daily count of free views and the limit check built on it. The first test calls the
 * register and statistics use cases directly on one store. The second starts Koin with the
 * analytics, localization, billing, data and use-case modules and takes the use cases from it, so
 * the limit check reads the counts that the registered views wrote. Purchases.testPurchaserInfo is
 * a static value; the teardown sets it back to no products and no entitlements, so a subscription
 * set in one test does not carry into the next.
 */
package hint.horoscope.shared.domain

import android.app.Application
import android.os.SystemClock
import app.freemium.usecases.FreemiumStatisticsSaveUseCase
import app.freemium.usecases.FreemiumStatisticsUseCase
import app.freemium.usecases.FreemiumVariationsUseCase
import app.livedata.event.dataOrNull
import com.google.gson.Gson
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.data.SpKeyValRepo
import hint.horoscope.shared.di.AnaliticsModule
import hint.horoscope.shared.di.BillingModule
import hint.horoscope.shared.di.DataModule
import hint.horoscope.shared.di.LocalizationModule
import hint.horoscope.shared.di.UseCasesModule
import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase
import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase.ContentType
import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase.LimitResult
import hint.horoscope.shared.domain.freemium.RegisterCompatibilityViewUseCase
import hint.horoscope.shared.domain.freemium.RegisterHoroscopeViewUseCase
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FreemiumTest {

    private val store = SpKeyValRepo(RuntimeEnvironment.getApplication())
    private val statistics = FreemiumStatisticsUseCase(store, Gson())
    private val save = FreemiumStatisticsSaveUseCase(store, Gson())

    /** Robolectric's Android clock (read by DateUtils.isToday) starts at 1970: set it to today. */
    @Before
    fun setUp() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    @After
    fun tearDown() {
        Purchases.testPurchaserInfo = PurchaserInfo(emptySet(), emptyMap())
        stopKoin()
    }

    @Test
    fun viewsAreCountedPerKindAndStartAgainTheNextDay() = runBlocking {
        RegisterHoroscopeViewUseCase(statistics, save)(Unit)
        RegisterHoroscopeViewUseCase(statistics, save)(Unit)
        RegisterCompatibilityViewUseCase(statistics, save)(Unit)
        val today = statistics(Unit).dataOrNull()!!
        assertEquals(2, today.showedHoroscopesCount)
        assertEquals(1, today.showedCompatibilityCount)

        // Moving the saved date back 2 × 24 × 3600 × 1000 = 172,800,000 ms puts the stored counts
        // on another day, so the next read starts today's count at zero.
        save(today.copy(date = Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)))
        assertEquals(0, statistics(Unit).dataOrNull()!!.showedHoroscopesCount)
    }

    @Test
    fun theLimitIsReachedOnlyPastTheFreeViewsOfThatKindAndNeverForASubscriber() = runBlocking {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(AnaliticsModule, LocalizationModule, BillingModule, DataModule, UseCasesModule))
        }
        val limit = get(GetFreemiumLimitUseCase::class.java)
        val options = get(FreemiumVariationsUseCase::class.java)(Unit).dataOrNull()!!
        // Registering exactly horoscopeLimit views, taken from the variation options, stays inside
        // the free allowance: the limit is reached only when the count goes past it.
        repeat(options.horoscopeLimit) { get(RegisterHoroscopeViewUseCase::class.java)(Unit) }
        assertEquals(LimitResult.LimitNotReached(isFreemium = true), limit(ContentType.HOROSCOPE).dataOrNull())

        get(RegisterHoroscopeViewUseCase::class.java)(Unit)
        // LimitReached carries popupTimeoutSec from the same options the limit came from.
        assertEquals(LimitResult.LimitReached(options.popupTimeoutSec), limit(ContentType.HOROSCOPE).dataOrNull())
        // Compatibility views are counted separately, and none were registered, so that kind is
        // still under its limit.
        assertEquals(LimitResult.LimitNotReached(isFreemium = true), limit(ContentType.COMPATIBILITY).dataOrNull())

        // The purchaser info, with an active "premium" entitlement, is set before initWithUserId
        // so that the helper starts from this subscribed state.
        Purchases.testPurchaserInfo = PurchaserInfo(setOf("hint.monthly"), mapOf("premium" to EntitlementInfo("premium", PeriodType.NORMAL)))
        get(RevenueCatHelper::class.java).initWithUserId("ann")
        // With the subscription the result is LimitNotReached with isFreemium false, even though
        // the horoscope count is already past the limit.
        assertEquals(LimitResult.LimitNotReached(isFreemium = false), limit(ContentType.HOROSCOPE).dataOrNull())
    }
}
