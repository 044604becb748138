/*
 * Shows a one-button dialog whose title, message and button label are string resource ids that
 * newInstance puts in the fragment's arguments; onViewCreated reads them back and sets them on the
 * views, and tapping the ok view dismisses the dialog.
 */
package hint.horoscope.astrology.ui.common

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseDialogFragment
import hint.horoscope.astrology.ui.main.BaseViewModel

// A simple alert: title, message and one button that closes it (BaseViewModel.dialogEvent)
class PopupAlert : BaseDialogFragment<BaseViewModel>() {

    override val layoutId = R.layout.popup_fragment
    override val screenName = "ALERT"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment was made without arguments, and getInt gives 0
        // for a missing key, which setText rejects as an unknown resource id.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.title).setText(args.getInt(TITLE_ARG))
        view.findViewById<TextView>(R.id.description).setText(args.getInt(DESCRIPTION_ARG))
        view.findViewById<TextView>(R.id.buttonText).setText(args.getInt(BUTTON_TEXT_ARG))
        view.findViewById<View>(R.id.ok).setOnClickListener { dismiss() }
    }

    companion object {
        private const val TITLE_ARG = "TITLE_ARG"
        private const val DESCRIPTION_ARG = "DESCRIPTION_ARG"
        private const val BUTTON_TEXT_ARG = "BUTTON_TEXT_ARG"

        /**
         * Keeping the ids in arguments rather than fields means the system restores them when it
         * recreates the fragment, so the texts come back.
         */
        fun newInstance(title: Int, message: Int, button: Int) = PopupAlert().apply {
            arguments = bundleOf(TITLE_ARG to title, DESCRIPTION_ARG to message, BUTTON_TEXT_ARG to button)
        }
    }
}
