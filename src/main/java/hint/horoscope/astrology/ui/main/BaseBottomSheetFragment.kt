/*
 * Base for bottom sheet dialogs bound to a BaseViewModel: subclasses supply a layout id and a view
 * model, and the base inflates the layout and turns the view model's message, dialog and intent
 * events into a toast, a PopupAlert and an activity launch. It builds the dialog with a
 * transparent theme and a layered window background. It keeps one back-press callback that is
 * added to the activity dispatcher on each resume, disabled on detach and dropped on destroy, and
 * it offers helpers to hide or show the soft keyboard.
 */
package hint.horoscope.astrology.ui.main

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.livedata.event.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.common.PopupAlert

abstract class BaseBottomSheetFragment<T: BaseViewModel> : BottomSheetDialogFragment() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Null means no view is inflated in onCreateView.
     */
    @get:LayoutRes
    abstract val layoutResId: Int?

    abstract val viewModel: T

    open fun clearViewCache() {}

    /**
     * Starts disabled, so the dispatcher skips it until something sets isEnabled to true; nullable
     * so onDestroy can release it.
     */
    private var backPressedCallback: OnBackPressedCallback? = object: OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Back presses on a bottom sheet are always treated as consumed
            when (BackButtonResult.CLICK_CONSUMED) {
                // A busy view model closes the whole activity; otherwise the callback turns itself
                // off so the next back press reaches other handlers.
                BackButtonResult.CLICK_CONSUMED -> {
                    if (viewModel.isWorking) requireActivity().finish()
                    else isEnabled = false
                }
                BackButtonResult.CLICK_UNCONSUMED -> {
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
                BackButtonResult.CLICK_DROPPED -> isEnabled = true
            }
        }
    }

    enum class BackButtonResult {
        CLICK_CONSUMED, CLICK_UNCONSUMED, CLICK_DROPPED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached; the style matches the one getTheme()
        // returns.
        val d = BottomSheetDialog(context!!, R.style.TransparentBottomSheetDialogTheme)

        // setLayerInsetTop and Context.getColor need API 23, so older devices keep the theme's
        // window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any failure in this block is swallowed and the dialog is returned with its default
            // background.
            runCatching {
                val window: Window? = d.window
                if (window != null) {
                    val metrics = DisplayMetrics()

                    window.windowManager.defaultDisplay.getMetrics(metrics)

                    val background = GradientDrawable()
                    val dottedLine = GradientDrawable().also { shape ->
                        shape.shape = GradientDrawable.RECTANGLE
                        shape.setColor(requireContext().getColor(R.color.onboarding_bg_color))
                    }

                    val windowBackground = LayerDrawable(arrayOf<Drawable>(background, dottedLine))
                    // Pushes the coloured layer down by the full display height, e.g. 2340 px on a
                    // 2340 px tall screen, so it starts at the screen's bottom edge; the first
                    // layer has no colour set.
                    windowBackground.setLayerInsetTop(
                        1,
                        metrics.heightPixels
                    )

                    window.setBackgroundDrawable(windowBackground)
                }
            }
        }

        return d
    }

    override fun onDetach() {
        super.onDetach()
        // Disabling here stops the callback from handling back presses once the fragment leaves
        // its activity.
        backPressedCallback?.isEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return layoutResId?.let { inflater.inflate(it, container, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.messageEventLive.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        })

        viewModel.dialogEventLive.observe(viewLifecycleOwner, EventObserver {
            // The event's three values are passed in order to newInstance; the alert lives in the
            // child fragment manager under the tag ALERT.
            PopupAlert.newInstance(it.first, it.second, it.third).also { alert ->
                alert.show(childFragmentManager, "ALERT")
            }
        })

        viewModel.intentEventLive.observe(viewLifecycleOwner, EventObserver { i ->
            i.apply {
                // Exceptions from requireActivity or startActivity, such as no matching activity,
                // are swallowed.
                runCatching {
                    requireActivity().startActivity(this)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressedCallback = null
    }

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialogTheme
    }

    override fun onResume() {
        super.onResume()
        backPressedCallback?.also {
            // Tied to viewLifecycleOwner, so the dispatcher removes it when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
    }

    fun hideKeyboard() {
        activity?.let { activity ->
            activity.currentFocus?.let { view ->
                (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                    // Does nothing if there is no activity or no focused view; flags 0 requests
                    // plain hiding.
                    hideSoftInputFromWindow(view.windowToken, DEFAULT_FLAGS)
                }
            }
        }
    }

    fun showKeyboard(view: View) {
        activity?.let { activity ->
            (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                // SHOW_IMPLICIT marks the request as not explicitly made by the user.
                showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
