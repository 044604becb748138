/*
 * Turns a position picked in either compatibility recycler into a zodiac sign and stores it on the
 * selector view model, both in a field and in the current state value.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.compatibility.selector.CompatibilityRecyclerView
import hint.horoscope.astrology.ui.home.compatibility.selector.CompatibilitySelectorAdapter
import hint.horoscope.astrology.ui.home.compatibility.selector.CompatibilitySelectorFragment
import hint.horoscope.astrology.ui.home.compatibility.selector.CompatibilitySelectorViewModel
import hint.horoscope.model.zodiac.ZodiacSign
import kotlin.jvm.internal.Lambda

// Selection callback shared by both recyclers: 0 handles the bottom list, 1 the top list.
class ElementSelectedListener(
    val which: Int,
    val setup: CompatibilitySelectorFragment.RecyclersSetup
) : Lambda<Unit>(1), (Int) -> Unit {
  override fun invoke(pos: Int) {
    // The constructor index picks the recycler and the pair of view model fields to update; any
    // other index throws NullPointerException.
    when (which) {
      0 -> {
        val viewModel: CompatibilitySelectorViewModel =
            setup.selectorFragment.viewModel
        val view: RecyclerView = setup.selectorFragment
            .findCachedViewById(R.id.bottomRecycler) as CompatibilityRecyclerView
        // The position is resolved to a sign by the bottom recycler's adapter, so it must be valid
        // for that adapter.
        val sign: ZodiacSign = (view.adapter as CompatibilitySelectorAdapter).getSign(pos)
        viewModel.bottomSign = sign
        // The state copy changes only when state already holds a value; if it is null, only the
        // field is set.
        viewModel.state.value?.bottomSign = sign
      }
      1 -> {
        val viewModel: CompatibilitySelectorViewModel =
            setup.selectorFragment.viewModel
        val view: RecyclerView = setup.selectorFragment
            .findCachedViewById(R.id.topRecycler) as CompatibilityRecyclerView
        // Same lookup against the top recycler, whose sign goes to the top fields.
        val sign: ZodiacSign = (view.adapter as CompatibilitySelectorAdapter).getSign(pos)
        viewModel.topSign = sign
        viewModel.state.value?.topSign = sign
      }
      else -> throw NullPointerException()
    }
  }
}
