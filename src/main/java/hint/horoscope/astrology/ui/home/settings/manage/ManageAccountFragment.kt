/*
 * Shows the account id from ManageAccountViewModel in the mpidValue text and copies it when tapped
 * or long-pressed. The done button goes back through the activity. The status bar spacer gets its
 * top padding from topInset or from applyTopInsets.
 */
package hint.horoscope.astrology.ui.home.settings.manage

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import app.chat.adapter.expandTouchArea
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.util.applyTopInsets
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManageAccountFragment : BaseFragment<ManageAccountViewModel>() {
    override val layoutId: Int get() = R.layout.manage_account_fragment
    override val viewModel: ManageAccountViewModel by viewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is written asynchronously, and the click handlers read the text at click time, so
        // a tap before the value arrives copies whatever text the layout shows.
        viewModel.mPid.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.mpidValue).text = it
        }

        val mpidValue = requireView().findViewById<TextView>(R.id.mpidValue)
        mpidValue.setOnClickListener {
            copyToClipboard(mpidValue.text.toString())
        }

        // Returning true consumes the long press, so the plain click listener does not also fire
        // and copy twice.
        mpidValue.setOnLongClickListener {
            copyToClipboard(mpidValue.text.toString())
            true
        }

        requireView().findViewById<TextView>(R.id.done).apply {
            expandTouchArea(75)
            setOnClickListener {  requireActivity().onBackPressed() }
        }
        // When topInset is 0, the padding comes from applyTopInsets; any other value is set
        // directly as top padding.
        if (topInset == 0) {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).applyTopInsets()
        } else {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).setPadding(0, topInset, 0, 0)
        }
    }

    /**
     * If the system service is not a ClipboardManager, the safe cast gives null, so nothing is
     * copied and no toast appears.
     */
    private fun copyToClipboard(text: String) {
        (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let { clipboardManager ->
            clipboardManager.setPrimaryClip(
                ClipData.newPlainText("Horoscope", text)
            )
            // The toast shows only after setPrimaryClip has been called inside the let block.
            Toast.makeText(requireContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show()
        }
    }
}
