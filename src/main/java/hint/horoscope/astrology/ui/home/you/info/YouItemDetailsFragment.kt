/*
 * Shows the details screen for one item and drives it from LiveData on a view model that Koin
 * builds from the navigation arguments. The layout is wired up once the view exists: observers,
 * the tutorial runnable, click listeners and top padding for the status bar. A close event tidies
 * up, then runs the activity's back handling. A toastMessage event carries a key that names a
 * share image. The share view is rendered to a PNG, saved in private storage and in MediaStore,
 * and then offered to a share chooser.
 */
package hint.horoscope.astrology.ui.home.you.info

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.navigation.fragment.navArgs

import callbacks.TutorialSetupRunnable

import clicks.DoneClickListener

import events.EventObserver

import helpers.toBitmap

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.HomeViewModel
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.util.applyTopInsets

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import listeners.HelperIconClickListener
import listeners.ShareClickListener

import observers.PageDataObserver

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import youinfo.YouItemDetailsFragmentArgs
import youinfo.YouItemDetailsObserver

class YouItemDetailsFragment : BaseFragment<YouItemDetailsViewModel>() {

    override val layoutId: Int
        get() = R.layout.you_info_fragment

    private val navArgsDelegate by navArgs<YouItemDetailsFragmentArgs>()

    /**
     * The navigation arguments are passed as a Koin parameter, so they must resolve when the view
     * model is first read in onViewCreated.
     */
    override val viewModel: YouItemDetailsViewModel by viewModel {
        parametersOf(navArgsDelegate)
    }

    private val sharedViewModel: HomeViewModel by sharedViewModel()

    var timestamp: Long = 0

    /**
     * Back presses are reported as not consumed, so the default back handling still runs.
     */
    override fun getBackButtonBehavior(): BaseFragment.BackButtonResult =
        BaseFragment.BackButtonResult.CLICK_UNCONSUMED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same observer type serves detailsEnabled and subscribed, and only the second
        // argument, 0 here and 1 below, tells the two apart.
        viewModel.detailsEnabled.observe(viewLifecycleOwner, YouItemDetailsObserver(this, 0))
        view.post(TutorialSetupRunnable(this))
        requireView().findViewById<ImageView>(R.id.helper_icon).setOnClickListener(HelperIconClickListener(this))
        // A known nonzero status bar height is applied as top padding. Otherwise the padding comes
        // from the window insets.
        if(statusBarHeight() != 0) {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).setPadding(0, statusBarHeight(), 0, 0)
        } else {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).applyTopInsets()
        }
        requireView().findViewById<ImageView>(R.id.done).setOnClickListener(DoneClickListener(this))
        requireView().findViewById<CardView>(R.id.share).setOnClickListener(ShareClickListener(this))
        // prepareToClose must run before onBackPressed, while the fragment is still attached.
        viewModel.closeEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            prepareToClose()
            requireActivity().onBackPressed()
        })
        viewModel.subscribed.observe(viewLifecycleOwner, YouItemDetailsObserver(this, 1))
        viewModel.pageData.observe(viewLifecycleOwner, PageDataObserver(this))
        viewModel.toastMessage.observe(viewLifecycleOwner, EventObserver<String> { keyName ->
            val shareableView = requireView().findViewById<YouDetailsShareView>(R.id.share_view)
            // The share view is drawn into an ARGB_8888 bitmap, which is compressed twice below:
            // once to a private file and once to MediaStore.
            val bitmap = shareableView.toBitmap(
                Bitmap.Config.ARGB_8888,
            )
            val context = requireActivity()
            try {
                val fileDirectory = context.filesDir
                // Each key maps to one file, so sharing the same key again overwrites the earlier
                // PNG in filesDir.
                val imageFile = File(fileDirectory, "$keyName.png")
                val fileOutputStream = FileOutputStream(imageFile)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "My $keyName Sign")
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // On API 29 and later the image goes under DCIM and is marked pending, which hides
                // the partly written entry from other apps until IS_PENDING is reset below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM
                    )
                    values.put(MediaStore.Images.Media.IS_PENDING, 1)
                }
                val uri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                // If insert returns null, nothing is written and no chooser opens.
                uri?.let {
                    val stream: OutputStream? = context.contentResolver.openOutputStream(
                        uri
                    )
                    stream?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    // The values are cleared so the update below changes only the pending flag.
                    values.clear()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    }
                    context.contentResolver.update(uri, values, null, null)
                    val intent = Intent()
                    // The MediaStore content URI goes in EXTRA_STREAM, so the receiving app reads
                    // the image through the content resolver.
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.type = "image/*"
                    context.startActivity(Intent.createChooser(intent, "My $keyName Sign"))
                }
            } catch (e: Throwable) {
                // Failures while saving or sharing are ignored.
            }
        })
    }
}
