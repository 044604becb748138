/*
 * Runs Koin's checkModules on whatever modules are already in GlobalContext. GlobalContext.get()
 * needs a started context, and this class has no @Config, so the test depends on the application
 * Robolectric builds from the manifest having started Koin. A definition that takes runtime
 * parameters can't be built without them, so each such view model gets a sample parameter set of
 * the types its definition reads. stopKoin afterwards lets the next test start a fresh context.
 */
package hint.horoscope.shared.di

import androidx.lifecycle.MutableLiveData
import app.home.tabs.RefreshProfileParams
import app.profile.edit.EditAccountViewModel
import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupViewModel
import hint.horoscope.astrology.ui.common.webview.WebViewViewModel
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.home.hint.aspectviewer.AspectViewModel
import hint.horoscope.astrology.ui.home.settings.overview.SettingsOverviewViewModel
import hint.horoscope.astrology.ui.home.you.info.ItemInfoViewModel
import home.you.seeall.SeeAllViewModel
import hint.horoscope.astrology.ui.onboarding.subscription.BaseSubscriptionViewModel
import hint.horoscope.model.horoscopes.Aspect
import hint.horoscope.model.profile.Profile
import hint.horoscope.model.you.Type
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import hint.horoscope.astrology.ui.home.compatibility.viewer.CompatibilityViewerParams
import hint.horoscope.astrology.ui.home.compatibility.viewer.CompatibilityViewerViewModel
import hint.horoscope.model.compatibility.CompatibilityPercentages
import hint.horoscope.model.zodiac.ZodiacSign
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.test.check.checkModules
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    @After
    fun tearDown() = stopKoin()

    /** Koin's own check on the modules HintApp starts: every definition is built, with all it depends on. */
    @Test
    fun everyDefinitionResolves() {
        GlobalContext.get().checkModules {
            create<HomeViewModel> { parametersOf(RefreshProfileParams(false)) }
            // The Aspect holds placeholder strings and zeros; what the check needs is an argument
            // the AspectViewModel definition can take.
            create<AspectViewModel> { parametersOf(Aspect("a", "Moon trine Sun", "", "", "", 0, 0, null)) }
            // Here null is passed as the single parameter, so these three definitions must accept
            // null for the check to pass.
            create<FreemiumPopupViewModel> { parametersOf(null) }
            create<WebViewViewModel> { parametersOf(null) }
            create<BaseSubscriptionViewModel> { parametersOf(null) }
            create<SettingsOverviewViewModel> { parametersOf(MutableLiveData<Profile>()) }
            create<EditAccountViewModel> { parametersOf(MutableLiveData<Profile>()) }
            create<SeeAllViewModel> { parametersOf(Type.values().first()) }
            create<ItemInfoViewModel> { parametersOf(Type.values().first(), 0L) }
            create<CompatibilityViewerViewModel> {
                // Two different signs plus ARIES as the last argument, with all six percentages
                // set to 1 and an empty list.
                parametersOf(CompatibilityViewerParams(ZodiacSign.LIBRA, ZodiacSign.ARIES, CompatibilityPercentages(1, 1, 1, 1, 1, 1), emptyList(), ZodiacSign.ARIES))
            }
        }
    }
}
