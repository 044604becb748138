package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.common.webview.WebViewViewModel
import org.koin.core.scope.Scope
import t.b.c.i.a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x15 : (Scope, a) -> WebViewViewModel {
    override fun invoke(scope: Scope, params: a) = WebViewViewModel(
        startupData = params.component1()
    )
}
