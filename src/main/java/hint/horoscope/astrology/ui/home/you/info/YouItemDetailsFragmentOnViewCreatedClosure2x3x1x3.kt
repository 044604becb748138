/*
 * Launches the previous-tutorial-state coroutine in the view model's scope. It does nothing once
 * the weakly referenced fragment has been garbage-collected.
 */
package hint.horoscope.astrology.ui.home.you.info

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

import scopes.ViewModelScopes

class YouItemDetailsFragmentOnViewCreatedClosure2x3x1x3(private val fragmentRef: WeakReference<YouItemDetailsFragment>) : () -> Unit {
    override fun invoke() {
        fragmentRef.get()?.apply {
            viewModel?.apply {
                ViewModelScopes.of(this).launch(
                    block = YouItemDetailsViewModelPreviousTutorialStateClosure(this)
                )
            }
        }
    }
}
