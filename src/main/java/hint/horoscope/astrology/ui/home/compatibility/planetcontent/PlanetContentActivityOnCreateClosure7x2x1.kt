/*
 * When invoked, calls selectedInfo.l(null) on the weakly held activity's view model, and does
 * nothing once that activity is gone.
 */
package hint.horoscope.astrology.ui.home.compatibility.planetcontent

import java.lang.ref.WeakReference

class PlanetContentActivityOnCreateClosure7x2x1(
    val activityReference: WeakReference<PlanetContentActivity>
) : () -> Unit {
    override fun invoke() {
        val model = activityReference.get()?.viewModel
        if (model != null) {
            model.selectedInfo.l(null)
        }
    }
}
