/*
 * Declares, inside a Koin module handed in by the caller, how the home, settings, chat, hint, info
 * and popup view models are built. Most definitions pull every constructor dependency from the
 * container with get(), while a few take a value from the parameters passed when the view model is
 * requested. Nothing is registered until invoke runs on a module.
 */
package hint.horoscope.astrology.di

import app.profile.edit.EditAccountViewModel
import home.you.pager.PagerViewModel
import home.you.seeall.SeeAllViewModel
import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupViewModel
import hint.horoscope.astrology.ui.common.webview.WebViewViewModel
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.home.chat.ChatViewModel
import hint.horoscope.astrology.ui.home.compatibility.selector.CompatibilitySelectorViewModel
import hint.horoscope.astrology.ui.home.hint.HintViewModel
import hint.horoscope.astrology.ui.home.hint.aspectviewer.AspectViewModel
import hint.horoscope.astrology.ui.home.settings.SettingsViewModel
import hint.horoscope.astrology.ui.home.settings.manage.ManageAccountViewModel
import hint.horoscope.astrology.ui.home.settings.overview.SettingsOverviewViewModel
import hint.horoscope.astrology.ui.home.settings.placeofbirthselector.SettingsPlaceOfBirthViewModel
import hint.horoscope.astrology.ui.home.you.info.ItemInfoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// Registers the view models of the home screens as factories.
class HomeViewModelsModuleHomeViewModelsModuleClosure : (Module) -> Unit {

    /**
     * Being a plain (Module) -> Unit, an instance can be passed wherever that function type is
     * expected and applied to a module.
     */
    override fun invoke(module: Module) {
        // with(module) makes each viewModel call below a definition on this module.
        with(module) {

            viewModel {
                HomeViewModel(
                    get()
                )
            }

            viewModel {
                CompatibilitySelectorViewModel(
                    get()
                )
            }

            // Each get() is resolved by the declared type of its parameter, so a type with no
            // binding in the container fails only when this view model is first created, not here.
            viewModel {
                SettingsOverviewViewModel(
                    observeProfileFlowUseCase = get(),
                    getSubscriptionStatusUseCase = get(),
                    appVersionProvider = get(),
                    resourcesProvider = get(),
                    hasAnyActiveSubscriptionUseCase = get(),
                    analyticsUseCase = get(),
                    revenueCatHelper = get(),
                    featureConfig = get(),
                )
            }

            viewModel {
                SettingsViewModel(
                    clearDataUseCase = get(),
                    resourcesProvider = get(),
                    resetUseCase = get(),
                )
            }

            viewModel {
                ManageAccountViewModel(
                    disableNotificationsUseCase = get(),
                    getProfileUseCase = get(),
                    zodiacProvider = get(),
                    reorderUseCase = get(),
                    hasAnyActiveSubscriptionUseCase = get(),
                    analyticsUseCase = get(),
                    revenueCatHelper = get(),
                    getSubscriptionStatusUseCase = get(),
                )
            }

            viewModel { EditAccountViewModel(get(), get(), get()) }

            // it.get() reads a value of the needed type from the parameters given at request time,
            // so callers must supply one; the second argument comes from the container.
            viewModel { SettingsPlaceOfBirthViewModel(it.get(), get()) }

            viewModel {
                // Each positional get() takes its type from the constructor parameter in the same
                // position, so these twelve calls must match ChatViewModel's parameter count.
                ChatViewModel(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }

            viewModel {
                // Same positional rule as above, with nine arguments.
                HintViewModel(
                    get(), get(), get(), get(), get(), get(), get(), get(), get()
                )
            }

            viewModel {
                PagerViewModel(
                    get()
                )
            }

            viewModel {
                // seeAllReading comes from the request-time parameters, not from the container.
                SeeAllViewModel(
                    seeAllReading = it.get(),
                )
            }

            viewModel { ItemInfoViewModel(it.get()) }

            viewModel { AspectViewModel(it.get()) }

            viewModel {
                FreemiumPopupViewModel(
                    reportRepository = get(),
                    resourcesProvider = get(),
                )
            }

            viewModel {
                // No dependencies are injected, so no container bindings are needed here.
                WebViewViewModel()
            }
        }
    }
}
