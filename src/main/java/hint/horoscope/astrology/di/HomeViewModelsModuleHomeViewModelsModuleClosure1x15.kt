package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.common.webview.WebViewViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x15 : (Scope, a) -> WebViewViewModel {
    override fun invoke(scope: Scope, params: a) = WebViewViewModel(
        initialData = params.component1()
    )
}
