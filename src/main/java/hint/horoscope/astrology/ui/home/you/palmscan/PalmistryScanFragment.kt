/*
 * Runs the palm scan screen: the back icon returns through the parent activity, and tapping the
 * scan area hands an activity-result launcher to SuntaryHelper so the scan's outcome comes back
 * here. A successful result carrying a PalmistryDataMessage goes to the scan view model's
 * processSuntaryResult. When that view model later fires updateEvent, the palm zones and source
 * from the navigation arguments are pushed to the activity-wide HomeViewModel.
 */
package hint.horoscope.astrology.ui.home.you.palmscan

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.navigation.fragment.navArgs
import core.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.onboarding.BaseFragmentWithStartupIndicator
import navargs.PalmistryScanFragmentArgs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.PalmistryScanViewModel

class PalmistryScanFragment : BaseFragmentWithStartupIndicator<PalmistryScanViewModel>() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override val layoutId = R.layout.you_palm_scan_fragment
    private val scanViewModel: PalmistryScanViewModel by viewModel()
    /**
     * Resolved through Koin's sharedViewModel, so it is the host activity's instance and other
     * fragments of that activity see the palm zones set here.
     */
    private val sharedViewModel: HomeViewModel by sharedViewModel()

    private val args: PalmistryScanFragmentArgs by navArgs()

    /**
     * Returns the same fragment-scoped instance as scanViewModel, so the base class and this
     * fragment observe one view model.
     */
    override val viewModel: PalmistryScanViewModel get() = scanViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val suntaryResultContract = registerForActivityResult(StartActivityForResult()) {
            // A cancelled scan, or a result without the RESULT_KEY extra, is ignored and nothing
            // reaches the view model.
            if (it.resultCode == RESULT_OK && it.data?.hasExtra(SuntaryHelper.RESULT_KEY) == true) {
                it.data?.getParcelableExtra<PalmistryDataMessage?>(SuntaryHelper.RESULT_KEY)
                    ?.let(scanViewModel::processSuntaryResult)
            }
        }

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            parentActivity.onBackPressed()
        }
        requireView().findViewById<FrameLayout>(R.id.scan).setOnClickListener {
            SuntaryHelper.triggerSuntaryScan(suntaryResultContract, this)
        }

        viewModel.updateEvent.observe(viewLifecycleOwner, EventObserver {
            // The zones come from the navigation arguments, copied into a new mutable list, not
            // from the scan result itself.
            sharedViewModel.updatePalmZones(args.palmData.palmZones.toMutableList(), args.source)
        })
    }
}
