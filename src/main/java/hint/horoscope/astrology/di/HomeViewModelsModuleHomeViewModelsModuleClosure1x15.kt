/*
 * Creates WebViewViewModel whose initialData is the first request parameter; the scope is never
 * consulted, so the caller must supply that value.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.common.webview.WebViewViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x15 : (Scope, DefinitionParameters) -> WebViewViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = WebViewViewModel(
        initialData = params.component1()
    )
}
