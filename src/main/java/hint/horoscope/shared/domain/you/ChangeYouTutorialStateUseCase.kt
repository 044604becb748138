/*
 * Reads the current step through GetYouTutorialStateUseCase on the same store, moves one place in
 * enum order and saves the result.
 */
package hint.horoscope.shared.domain.you

import app.settings.KeyValueStore
import hint.horoscope.shared.domain.you.GetYouTutorialStateUseCase.YouTutorialState
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

/** Moves the You tab tutorial one step on or back, saves the step and returns it. */
class ChangeYouTutorialStateUseCase(
    private val keyValueStore: KeyValueStore
) : UseCase<ChangeYouTutorialStateUseCase.Direction, YouTutorialState>(Dispatchers.IO) {

    enum class Direction { NEXT, PREVIOUS }

    override suspend fun execute(parameters: Direction): YouTutorialState {
        val current = GetYouTutorialStateUseCase(keyValueStore).execute(Unit).ordinal
        val states = YouTutorialState.values()
        // coerceIn keeps the index in range: NEXT from FINISHED stays FINISHED, and PREVIOUS from
        // CORE stays CORE.
        val next = states[(if (parameters == Direction.NEXT) current + 1 else current - 1).coerceIn(states.indices)]
        // Saved by constant name, which GetYouTutorialStateUseCase reads with valueOf, so renaming
        // a constant makes an old saved value throw.
        keyValueStore.putString(GetYouTutorialStateUseCase.KEY, next.name)
        return next
    }
}
