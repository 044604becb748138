/*
 * Shows one aspect screen. The view model is built from the navigation arguments and pushes a date
 * range, a title and two descriptions into text views through LiveData observers. The done button,
 * the view model's close event and the system back action all go through onBackPressed, which
 * tells the view model before the activity closes.
 */
package hint.horoscope.astrology.ui.home.hint.aspectviewer

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.navArgs
import app.astro.client.core.ui.screen.aspect.AspectArgs
import app.chat.adapter.expandTouchArea
import app.livedata.event.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.util.applyTopInsets
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.DateFormat
import java.util.Locale

class AspectActivity : BaseActivity<AspectViewModel>() {
  override val viewModel: AspectViewModel by viewModel {
    // Both delegates are lazy, so navArgs is read only when viewModel is first used in onCreate.
    parametersOf(navArgs.arg)
  }

  override val layoutId = R.layout.aspect_activity
  override val closeLabel = "HoroscopeTransit"

  private val navArgs by navArgs<AspectArgs>()
  private val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())

  @SuppressLint("SetTextI18n")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    findViewById<TextView>(R.id.done).expandTouchArea(75)
    findViewById<TextView>(R.id.done).setOnClickListener {
      onBackPressed()
    }
    viewModel.closeEvent.observe(this, EventObserver {
      onBackPressed()
    })

    viewModel.dates.observe(this) {
      // The pair's first and second values are each formatted as long, locale-dependent dates and
      // joined as "start - end".
      findViewById<TextView>(R.id.dateRange).text = "${dateFormat.format(it.first)} - ${
        dateFormat.format(
          it.second
        )
      }"
    }

    viewModel.title.observe(this) {
      findViewById<TextView>(R.id.aspectTitle).text = it
    }

    viewModel.description.observe(this) {
      findViewById<TextView>(R.id.description).text = it
    }

    viewModel.techDescription.observe(this) {
      findViewById<TextView>(R.id.techDescription).text = it
    }

    // Observing keeps subscribed active while this activity's lifecycle is active.
    viewModel.subscribed.observe(this) {
      // The value is ignored here
    }

    // A known nonzero topInset is applied directly as padding; otherwise applyTopInsets handles
    // it.
    if (topInset != 0) {
      findViewById<FrameLayout>(R.id.statusBarHeight).setPadding(0, topInset, 0, 0)
    } else {
      findViewById<FrameLayout>(R.id.statusBarHeight).applyTopInsets()
    }

  }

  override fun onBackPressed() {
    // Runs for every close path before the default back handling.
    viewModel.aspectClosed()
    super.onBackPressed()
  }
}
