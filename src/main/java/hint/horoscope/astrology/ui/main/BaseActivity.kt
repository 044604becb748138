/*
 * Base for activities bound to a view model. On create it sets the optional layout, makes the
 * status bar translucent, records window insets and a saved keyboard height, and routes the view
 * model's event streams to toasts, alert popups, dialog fragments, web-view dialogs and activity
 * launches. From onStart to onDestroy it also observes the process lifecycle. When the whole app
 * goes to the background, it logs which screen was showing through logAppClose.
 */
package hint.horoscope.astrology.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import app.livedata.event.EventObserver
import app.ui.layout.KeyboardHeightStore
import hint.horoscope.astrology.ui.common.PopupAlert
import hint.horoscope.astrology.ui.common.webview.WebViewFragment
import org.koin.android.ext.android.inject

abstract class BaseActivity<T : BaseViewModel> : AppCompatActivity(), LifecycleObserver {

    var topInset = 0
    var bottomInset = 0
    abstract val layoutId : Int?
    abstract val viewModel : T
    // What the app-closed event names when no fragment shows (AspectActivity: "HoroscopeTransit")
    open val closeLabel: String? = null

    private val settings: KeyboardHeightStore by inject()
    /**
     * Starts from the persisted height, so a value measured in an earlier session is there before
     * any insets arrive.
     */
    var bottomPadding: Int = settings.keyboardHeight

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layoutId?.let(this::setContentView)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            bottomInset = insets.systemWindowInsets.bottom
            topInset = insets.systemWindowInsets.top
            // Only a bottom inset larger than the stored padding updates it. The saved value
            // leaves out the stable part: a system bottom of 900 with a stable bottom of 120
            // stores 780.
            if (bottomPadding < insets.systemWindowInsetBottom) {
                bottomPadding = insets.systemWindowInsetBottom - insets.stableInsetBottom
                settings.saveKeyboardHeight(bottomPadding)
            }
            // Subclasses see the insets only after topInset, bottomInset and bottomPadding are
            // updated.
            onApplyInsets(insets)
            insets
        }

        viewModel.messageEventLive.observe(this, EventObserver { resId ->
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
        })

        viewModel.dialogEventLive.observe(this, EventObserver { (t, m, b) ->
            PopupAlert
                .newInstance(t, m, b)
                .show(supportFragmentManager, "ALERT")
        })

        // A plain Observer gets the latest value again when it re-subscribes. The check in
        // showDialog keeps a second copy of the same dialog class from showing.
        viewModel.popupStartupDataLive.observe(this, Observer { data ->
            data?.let(this::showDialog)
        })

        viewModel.webViewStartupEventLive.observe(this, EventObserver(this::showWebPage))

        viewModel.intentEventLive.observe(this, EventObserver { i ->
            try {
                startActivity(i)
            } catch (e: Exception) {

            }
        })
    }

    fun showDialog(data: BaseViewModel.PopupStartupData) {
        // The class needs a public no-argument constructor and must extend BaseDialogFragment, or
        // this line throws.
        val dialog = data.kClass.java.newInstance() as BaseDialogFragment<*>
        dialog.arguments = data.args
        supportFragmentManager.run {
            val existing = fragments.firstOrNull {
                it::class == data.kClass
            }
            // The listener is registered even when an existing instance is kept. A new
            // registration for the same result key replaces the previous one, so the latest data's
            // resultListener gets the result.
            setFragmentResultListener(dialog.resultKey, this@BaseActivity) { _, bundle ->
                data.resultListener?.invoke(bundle)
            }
            if(existing == null) dialog.show(this, data.label)
        }
    }

    open fun onApplyInsets(insets: WindowInsetsCompat) {
    }

    /**
     * The label is both a fragment argument and the fragment tag, so visibleFragment's tag can
     * name the page on close.
     */
    fun showWebPage(data: BaseViewModel.WebViewStartupData) {
        val dialog = WebViewFragment()
        dialog.arguments = bundleOf(
            "URL" to data.url,
            "LABEL" to data.label,
            "TAADD_CLOSE_BUTTON" to data.addCloseButton,
            "FORCE_LIGHT" to data.forceLight
        )
        dialog.show(supportFragmentManager, data.label)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("LogNotTimber")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {

        // A visible NavHostFragment is named by its current destination label, otherwise by its
        // tag, falling back to an empty string. With no visible fragment, closeLabel is logged if
        // set; otherwise nothing is logged.
        if (visibleFragment != null) {
            val label = (visibleFragment as? NavHostFragment)?.navController?.currentDestination?.label
            val tag = visibleFragment?.tag

            viewModel.logAppClose((label ?: tag ?: "").toString())
        } else {
            closeLabel?.let(viewModel::logAppClose)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times, but the lifecycle registry ignores an observer that is
        // already added.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ResourcesContextWrapper(newBase, newBase))
    }

    /**
     * Walks from the most recently added fragment backwards, so a dialog shown over a
     * NavHostFragment is reported instead of the host.
     */
    val visibleFragment : Fragment? get() {
        supportFragmentManager.fragments.asReversed().forEach {
            if (it.isVisible)
                return it
        }
        return null
    }

    /**
     * Reads resources from newBase while delegating everything else to base.
     */
    class ResourcesContextWrapper(private val newBase: Context, base: Context) :
        ContextWrapper(base) {
        override fun getResources(): Resources = newBase.resources
    }

    /**
     * Lets subclasses attach a context without the ResourcesContextWrapper step in
     * attachBaseContext.
     */
    fun attachBaseContextSuper(newBase: Context) {
        super.attachBaseContext(newBase)
    }
}
