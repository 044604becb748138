/*
 * Shows planet content for the ReportNavigationEvent arguments, which Koin's parametersOf hands to
 * PlanetContentViewModel. onCreate sets the header and footer spacing and the back and share
 * actions, then observes the view model. shareData and planetInfo fill the PlanetShareView, and
 * planetInfoFlow feeds the PlanetAdapter list. profileResult or a tap on the share card renders
 * that view as a bitmap and shares it, and a saveResult event closes the activity.
 */
package hint.horoscope.astrology.ui.home.compatibility.planetcontent

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Observer
import androidx.navigation.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.util.applyBottomInsets
import hint.horoscope.astrology.util.applyTopInsets
import hint.horoscope.astrology.util.postToParentAt
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import planet.PlanetAdapter
import planet.ReportNavigationEvent
import sharing.shareBitmap

class PlanetContentActivity : BaseActivity<PlanetContentViewModel>() {
    private var timestamp: Long = 0
    private val args by navArgs<ReportNavigationEvent>()
    override val layoutId = R.layout.planet_content_fragment
    /**
     * The view model is built lazily on first access, and only then are the lazy args read from
     * the activity's intent extras.
     */
    override val viewModel: PlanetContentViewModel by viewModel {
        parametersOf(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewModel) {
            saveResult.observe(this@PlanetContentActivity, EventObserver {
                finish()
            })
        }

        findViewById<ImageView>(R.id.back).postToParentAt(75)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        // statusBarHeight and bottomHeight come from the base class. A nonzero value becomes
        // padding directly, while 0 falls back to applyTopInsets or applyBottomInsets.
        if (statusBarHeight!=0) {
            findViewById<FrameLayout>(R.id.statusBarHeight).setPadding(0, statusBarHeight, 0, 0)
        } else {
            findViewById<FrameLayout>(R.id.statusBarHeight).applyTopInsets()
        }

        if (bottomHeight!=0) {
            findViewById<FrameLayout>(R.id.bottomHeight).setPadding(0, 0, 0, bottomHeight)
        } else {
            findViewById<FrameLayout>(R.id.bottomHeight).applyBottomInsets()
        }

        findViewById<ImageView>(R.id.questionIcon).setOnClickListener {

        }
        findViewById<CardView>(R.id.share).setOnClickListener {
            // drawToBitmap needs a laid-out view. It captures whatever shareData and planetInfo
            // last set on PlanetShareView.
            findViewById<PlanetShareView>(R.id.shareView).drawToBitmap(Bitmap.Config.ARGB_8888).shareBitmap(this)
        }
        with(viewModel){
            profileResult.observe(this@PlanetContentActivity, EventObserver {
                val bitmap = findViewById<PlanetShareView>(R.id.shareView).drawToBitmap(Bitmap.Config.ARGB_8888)
                bitmap.shareBitmap(this@PlanetContentActivity)
            })

            shareData.observe(this@PlanetContentActivity, Observer {
                findViewById<PlanetShareView>(R.id.shareView).setData(it)
            })
            planetInfo.observe(this@PlanetContentActivity, Observer{
                findViewById<PlanetShareView>(R.id.shareView).setPlanetData(it)
            })
        }
        // The adapter is cast back to PlanetAdapter in the planetInfoFlow observer, so any other
        // adapter type would make that cast throw.
        findViewById<RecyclerView>(R.id.recycler).layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.recycler).adapter = PlanetAdapter()
        viewModel.userInfo.observe(this, EventObserver {
        })
        viewModel.friendInfo.observe(this, EventObserver {
        })
        // A plain Observer is used here, not an EventObserver, so each new value replaces the
        // adapter data.
        viewModel.planetInfoFlow.observe(this,{
            (findViewById<RecyclerView>(R.id.recycler).adapter as PlanetAdapter).setData(it)
        })
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
