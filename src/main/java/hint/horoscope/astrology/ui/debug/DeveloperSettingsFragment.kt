/*
 * Provides a developer screen that shows the current user's id and an onboarding feature value
 * taken from DeveloperSettingsViewModel, plus a button that crashes the app on purpose. Each value
 * arrives through its own LiveData and is written into its TextView once the view exists.
 */
package hint.horoscope.astrology.ui.debug

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import hint.horoscope.astrology.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.SimpleDateFormat
import java.util.Date

class DeveloperSettingsFragment : DialogFragment() {

    private val viewModel: DeveloperSettingsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_developer_settings, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a full-screen light theme with no title, set before the dialog is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @SuppressLint("SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.crush).setOnClickListener {
            val curDate: String = SimpleDateFormat("dd/MM HH:mm").format(Date())
            // The exception is thrown from a click listener on the main thread and nothing catches
            // it, so it ends the process; the day, month and time in the message tell test crashes
            // apart.
            throw RuntimeException("Test Crash from: $curDate")
        }
        viewModel.mpId.observe(viewLifecycleOwner) { it ->
            requireView().findViewById<TextView>(R.id.mpId).apply {
                text = "MPID: $it"
            }
        }
        viewModel.optimizelyValue.observe(viewLifecycleOwner) { it ->
            requireView().findViewById<TextView>(R.id.optimizelyValue).apply {
                text = "Optimizely android_onboarding:onboardingOrder: $it"
            }
        }
    }
}
