/*
 * Clears tutorialState to null when the tutorial state is flagged isCloseScreen, provided the
 * fragment has not been collected.
 */
package hint.horoscope.astrology.ui.home.you.info

import java.lang.ref.WeakReference

class YouItemDetailsFragmentOnViewCreatedClosure2x3x1x1(private val fragmentRef: WeakReference<YouItemDetailsFragment>) : () -> Unit {
    override fun invoke() {
        fragmentRef.get()?.apply {
            viewModel?.apply {
                if(tutorialStateLive.value?.isCloseScreen == true) {
                    tutorialState.value = null
                }
            }
        }
    }
}
