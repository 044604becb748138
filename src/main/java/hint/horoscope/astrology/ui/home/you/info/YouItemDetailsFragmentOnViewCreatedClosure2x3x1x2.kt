/*
 * Moves the tutorial forward. When the current state's type is Intro, it logs a TutorialStep3
 * event and launches the next-state coroutine in the view model's scope. Any other state,
 * including null, is cleared.
 */
package hint.horoscope.astrology.ui.home.you.info

import hint.horoscope.model.you.log.YouEvent

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

import scopes.ViewModelScopes

import tutorial.TutorialType

class YouItemDetailsFragmentOnViewCreatedClosure2x3x1x2(private val fragmentRef: WeakReference<YouItemDetailsFragment>) : () -> Unit {
    override fun invoke() {
        // The weak reference lets this callback outlive the fragment. Once the fragment is
        // collected, invoking does nothing.
        fragmentRef.get()?.apply {
            viewModel?.apply {
                val current = tutorialStateLive.value
                if(current?.type is TutorialType.Intro) {
                    sendEvent(YouEvent.TutorialStep3().build())
                    ViewModelScopes.of(this).launch(
                        block = YouItemDetailsViewModelNextTutorialStateClosure(this, null)
                    )
                } else {
                    tutorialState.value = null
                }
            }
        }
    }
}
