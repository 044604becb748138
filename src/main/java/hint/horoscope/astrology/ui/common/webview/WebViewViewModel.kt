/*
 * Holds the web view screen's startup data and emits it once when first observed, unless it is
 * null.
 */
package hint.horoscope.astrology.ui.common.webview

import androidx.lifecycle.liveData

import hint.horoscope.astrology.ui.main.BaseViewModel

class WebViewViewModel(private val initialData: BaseViewModel.WebViewStartupData?) : BaseViewModel() {
    val startupData = liveData<BaseViewModel.WebViewStartupData> {
        initialData?.let { emit(it) }
    }
}
