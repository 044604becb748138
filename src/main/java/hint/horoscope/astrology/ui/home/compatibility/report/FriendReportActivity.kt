/*
 * Shows a compatibility report for one friend. The view model is built with that friend from the
 * launch arguments and drives the screen through the LiveData observed here. Report lists go to a
 * RecyclerView adapter, and share and friend info are bound to a share view. The report type
 * redraws the relation tabs, and a tab selection is passed back to the view model. Share clicks go
 * to the view model, whose share event renders the share view into a bitmap. A planet-content
 * event opens a second screen with the planet, friend and report type packed into a bundle.
 */
package hint.horoscope.astrology.ui.home.compatibility.report

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout

import androidx.core.view.drawToBitmap
import androidx.lifecycle.Observer
import androidx.navigation.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import event.EventObserver

import friendreport.FriendLoadingResult
import friendreport.FriendReportAdapter

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.compatibility.planetcontent.PlanetContentActivity
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.util.applyBottomInsets
import hint.horoscope.astrology.util.applyTopInsets
import hint.horoscope.astrology.util.postToParentAt
import hint.horoscope.db.entity.ReportType
import hint.horoscope.model.compatibility.Friend
import hint.horoscope.model.compatibility.PlanetInfo

import java.io.Serializable

import kotlinx.android.synthetic.main.friend_report_fragment.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import share.LinkPatterns

class FriendReportActivity : BaseActivity<FriendReportViewModel>() {

    companion object {
        const val NONE = 0
    }

    private var pendingTimestamp = NONE.toLong()
    private val argsFriend: FriendLoadingResult by navArgs()
    /**
     * Koin creates this lazily and passes the friend from the navigation arguments as its
     * definition parameter, so those arguments must be readable from the intent when the view
     * model is first used.
     */
    private val viewModelLazy = viewModel<FriendReportViewModel> { parametersOf(argsFriend.friend) }

    override val layoutId = R.layout.friend_report_fragment

    /**
     * Every access reads the same lazy instance, so the first use in onCreate is what creates it.
     */
    override val viewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.back.observe(this, EventObserver<Unit> {
            finish()
        })
        viewModel.goPlanetContent.observe(this, EventObserver { pair ->
            val intent = Intent(this, PlanetContentActivity::class.java)
            // Each argument is stored by the kind of serialization its type supports
            val bundle = Bundle()
            // Each check tests the declared class, not the value held in the pair, so the branch
            // is fixed for each type. A type that is neither Parcelable nor Serializable makes
            // this handler throw when the event arrives.
            if (Parcelable::class.java.isAssignableFrom(PlanetInfo::class.java)) {
                bundle.putParcelable("planet", pair.planet)
            } else {
                if (!Serializable::class.java.isAssignableFrom(PlanetInfo::class.java)) {
                    throw UnsupportedOperationException(PlanetInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("planet", pair.planet as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(Friend::class.java)) {
                bundle.putParcelable("friend", pair.friend)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Friend::class.java)) {
                    throw UnsupportedOperationException(Friend::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("friend", pair.friend as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(ReportType::class.java)) {
                bundle.putParcelable("reportType", pair.reportType as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ReportType::class.java)) {
                    throw UnsupportedOperationException(ReportType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("reportType", pair.reportType)
            }
            // replaceExtras swaps in the whole bundle, so the started intent carries only these
            // three extras.
            intent.replaceExtras(bundle)
            startActivity(intent)
        })
        // The back view is set up through postToParentAt before its click listener is attached.
        back.postToParentAt(75)
        back.setOnClickListener { onBackPressed() }
        share.setOnClickListener {
            viewModel.share()
        }
        // Enables or disables the share button as the view model reports whether sharing is ready.
        viewModel.mShareReadyEvent.observe(this, Observer<Boolean> { ready ->
            share.isEnabled = ready
        })

        viewModel.mShareEvent.observe(this, EventObserver<Unit> {
            // The bitmap is taken from the share view's current drawing, so it shows whatever
            // share and friend info was last bound to it. drawToBitmap requires the view to be
            // laid out.
            LinkPatterns.shareBitmap(shareView.drawToBitmap(Bitmap.Config.ARGB_8888), this)
        })
        // A nonzero height from the base activity becomes fixed top padding, and a height of zero
        // falls back to the window insets.
        if (this@FriendReportActivity.getStatusBarHeight() != 0) {
            val statusPadding = findViewById<FrameLayout>(R.id.statusBarHeight)
            statusPadding.setPadding(0, this@FriendReportActivity.getStatusBarHeight(), 0, 0)
        } else {
            val statusPadding = findViewById<FrameLayout>(R.id.statusBarHeight)
            statusPadding.applyTopInsets()
        }

        // The bottom spacer makes the same choice using the navigation bar height.
        if (getNavigationBarHeight() != 0) {
            val statusPadding = findViewById<FrameLayout>(R.id.bottomHeight)
            statusPadding.setPadding(0, 0, 0, getNavigationBarHeight())
        } else {
            val statusPadding = findViewById<FrameLayout>(R.id.bottomHeight)
            statusPadding.applyBottomInsets()
        }
        // The adapter's callback forwards its argument to handleGoPlanetInfo on the view model.
        val greatHourAdapter = FriendReportAdapter { viewModel.handleGoPlanetInfo(it) }
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycler.adapter = greatHourAdapter
        viewModel.mShareInfo.observe(this, Observer { info ->
            shareView.bind(info)
        })

        viewModel.mFriendInfo.observe(this, Observer { friend ->
            shareView.setFriend(friend)
        })
        viewModel.mFriendReport.observe(this, Observer { report ->
            report ?: return@Observer
            greatHourAdapter.submitList(report)
        })
        // Each report type redraws the tabs. The closure passed here sends a tab selection back to
        // setReportType.
        viewModel.mFriendReportType.observe(this, Observer { reportType ->
            PlanetRelationButtonManager.
            update(findViewById(R.id.tabContainer), reportType, FriendReportActivityInstallTabBarClosure1x1(this))
        })
        // Shows or hides the progress view according to the loading flag.
        viewModel.mLoadingReportEvent.observe(this, Observer { loading ->
            findViewById<ZodiacCharacterProgress>(R.id.progressBar).show(loading)
        })
    }
}
