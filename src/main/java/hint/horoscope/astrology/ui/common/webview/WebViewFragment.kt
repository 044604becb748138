package hint.horoscope.astrology.ui.common.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.AppCompatImageView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseDialogFragment
import hint.horoscope.astrology.ui.main.BaseViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WebViewFragment : BaseDialogFragment<WebViewViewModel>() {
    override val screenName = "web_view_fragment"

    override val viewModel: WebViewViewModel by viewModel {
        // When the fragment has no arguments the parameter is null, the view model emits nothing
        // and no page loads; missing keys fall back to an empty URL and false flags.
        parametersOf(
            arguments?.let {
                BaseViewModel.WebViewStartupData(
                    it.getString("URL", ""),
                    it.getString("LABEL", ""),
                    it.getBoolean("TAADD_CLOSE_BUTTON", false),
                    it.getBoolean("FORCE_LIGHT", false)
                )
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because a dialog style must be chosen before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.WebViewTheme)
    }

    override val layoutId = R.layout.web_view_fragment

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(R.id.ic_close)
            .setOnClickListener { dismiss() }
        view.findViewById<WebView>(R.id.web_view).apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return if (request?.url?.scheme?.equals("survey") == true && request.url?.authority.equals(
                            "callback"
                        )
                    ) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = request.url
                            startActivity(intent)
                            dismiss()
                            true
                        } catch (ignored: ActivityNotFoundException) {
                            false
                        }
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                setSupportMultipleWindows(true)
            }
        }
        viewModel.startupData.observe(
            viewLifecycleOwner
        ) { startupData ->
            requireView().findViewById<AppCompatImageView>(R.id.ic_close)
                .visibility = if (startupData.addCloseButton) View.VISIBLE else View.GONE
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(
                    view.findViewById<WebView>(R.id.web_view).settings,
                    if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES && !startupData.forceLight) {
                        WebSettings.FORCE_DARK_ON
                    } else {
                        WebSettings.FORCE_DARK_OFF
                    }
                )
            }
            view.findViewById<WebView>(R.id.web_view).loadUrl(startupData.url)
        }
    }
}
