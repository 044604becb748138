/*
 * A suspending function object that moves the view model's tutorial one step back. It ignores the
 * scope it is given.
 */
package hint.horoscope.astrology.ui.home.you.info

import hint.horoscope.shared.domain.you.ChangeYouTutorialStateUseCase
import kotlinx.coroutines.CoroutineScope

class YouItemDetailsViewModelPreviousTutorialStateClosure(
    private val model: YouItemDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A successful step back that lands outside CORE_DETAILS also closes the screen.
        model.changeTutorialState(ChangeYouTutorialStateUseCase.Direction.PREVIOUS)
    }
}
