/*
 * Base for dialog fragments: inflates layoutId as the content view when it is set, and calls the
 * releaseViews hook each time the view is destroyed.
 */
package hint.horoscope.astrology.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment<T : BaseViewModel> : DialogFragment() {
    abstract val layoutId: Int?

    open val screenName: String = ""

    // The key the dialog sends its result under (BaseActivity.showDialog listens on it)
    open val resultKey: String get() = screenName

    open val viewModel: T? get() = null

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = null
        val layoutId = layoutId
        if (layoutId != null) {
            view = layoutInflater.inflate(layoutId, viewGroup, false)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // releaseViews runs after the superclass has torn the view down; subclasses override it,
        // and the base does nothing.
        releaseViews()
    }

    open fun releaseViews() {
    }
}
