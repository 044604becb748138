/*
 * A suspending function object that moves the view model's tutorial one step forward and then runs
 * an optional callback.
 */
package hint.horoscope.astrology.ui.home.you.info

import hint.horoscope.shared.domain.you.ChangeYouTutorialStateUseCase
import kotlinx.coroutines.CoroutineScope

class YouItemDetailsViewModelNextTutorialStateClosure(
    private val model: YouItemDetailsViewModel,
    private val onNextStateFinish: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.changeTutorialState(ChangeYouTutorialStateUseCase.Direction.NEXT)
        // Runs after the state change returns, even if it failed or posted a close. A null
        // callback is skipped.
        onNextStateFinish?.invoke()
    }
}
