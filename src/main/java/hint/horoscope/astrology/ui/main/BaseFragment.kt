/*
 * Base for fragments bound to a view model. It inflates the optional layout and, in onViewCreated,
 * subscribes to the same view-model event streams as BaseActivity. The subscriptions are tied to
 * the view lifecycle, so they end with the view. Web pages, dialog fragments and intents are
 * handed to the host BaseActivity. The fragment also owns a back-press callback that starts
 * disabled, is re-registered on each resume and is switched on by enableBackCallback; subclasses
 * choose its handling through getBackButtonBehavior.
 */
package hint.horoscope.astrology.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.livedata.event.EventObserver
import hint.horoscope.astrology.ui.common.PopupAlert

abstract class BaseFragment<T : BaseViewModel> : Fragment() {

    abstract val layoutId : Int?
    abstract val viewModel : T

    /**
     * Throws if the fragment is not attached or its host is not a BaseActivity.
     */
    val topInset get() = (requireActivity() as BaseActivity<*>).topInset
    val bottomInset get() = (requireActivity() as BaseActivity<*>).bottomInset

    enum class BackButtonResult {
        CLICK_CONSUMED,
        CLICK_UNCONSUMED,
        CLICK_DROPPED
    }

    open fun getBackButtonBehavior(): BackButtonResult =
        BackButtonResult.CLICK_CONSUMED


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // A null layoutId yields no view.
        return layoutId?.let { id ->
            inflater.inflate(id, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.messageEventLive.observe(viewLifecycleOwner, EventObserver { resId ->
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
        })

        // Alerts go to childFragmentManager, so they belong to this fragment rather than the
        // activity.
        viewModel.dialogEventLive.observe(viewLifecycleOwner, EventObserver { (t, m, b) ->
            PopupAlert
                .newInstance(t, m, b)
                .show(childFragmentManager, "ALERT")
        })

        viewModel.webViewStartupEventLive.observe(viewLifecycleOwner, EventObserver { data ->
            (requireActivity() as? BaseActivity<*>)?.showWebPage(data)
        })

        viewModel.popupStartupDataLive.observe(viewLifecycleOwner, Observer { data ->
            data?.let {
                (requireActivity() as? BaseActivity<*>)?.showDialog(data)
            }
        })

        viewModel.intentEventLive.observe(viewLifecycleOwner, EventObserver { i ->
            (requireActivity() as? BaseActivity<*>)?.let { activity ->
                try {
                    activity.startActivity(i)
                } catch (e: Exception) {
                }
            }
        })
    }

    open fun onViewReleased() {

    }

    open fun clearViewCache() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super, so the view is already torn down when subclasses release their
        // references.
        onViewReleased()
    }

    /**
     * Created disabled, so it handles nothing until enableBackCallback runs.
     */
    private var mBackCallback: OnBackPressedCallback? = object : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            when(getBackButtonBehavior()) {
                BackButtonResult.CLICK_CONSUMED -> {
                    // While the view model reports work, back closes the activity. Otherwise the
                    // callback switches off and the next press takes the default path.
                    if(viewModel.isWorking) requireActivity().finish()
                    else isEnabled = false
                }
                BackButtonResult.CLICK_UNCONSUMED -> {
                    isEnabled = false
                    // Disables itself first so the re-dispatched press reaches the next handler
                    // instead of looping back here.
                    requireActivity().onBackPressed()
                }
                // Stays enabled and swallows the press.
                BackButtonResult.CLICK_DROPPED -> isEnabled = true
            }
        }
    }

    protected val backCallback get() = mBackCallback

    fun enableBackCallback() {
        mBackCallback?.isEnabled = true
    }

    override fun onResume() {
        super.onResume()

        mBackCallback?.let {
            // Registering with viewLifecycleOwner removes the callback when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Keeps a detached fragment from handling back presses.
        mBackCallback?.isEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, enableBackCallback and onResume do nothing because of the null checks.
        mBackCallback = null
    }

    /**
     * Acts only when the activity already has a focused view.
     */
    fun showKeyboard(view: View) {
        activity?.let { activity ->
            if (activity.currentFocus != null) {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Needs the focused view's window token, so nothing happens without focus.
     */
    fun hideKeyboard() {
        activity?.let { activity ->
            activity.currentFocus?.let { focusView ->
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(focusView.windowToken, 0)
            }
        }
    }
}
