package hint.horoscope.shared.domain.you

import app.settings.KeyValueStore
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

/** The step the You tab tutorial is at, as last saved (the tutorial starts at the core planets). */
class GetYouTutorialStateUseCase(
    private val keyValueStore: KeyValueStore
) : UseCase<Unit, GetYouTutorialStateUseCase.YouTutorialState>(Dispatchers.IO) {

    /** The tutorial steps in order: the core section, a core planet's details, the more section, done. */
    enum class YouTutorialState { CORE, CORE_DETAILS, MORE, FINISHED }

    override suspend fun execute(parameters: Unit): YouTutorialState =
        keyValueStore.getString(KEY, null)?.let { YouTutorialState.valueOf(it) } ?: YouTutorialState.CORE

    companion object {
        const val KEY = "YOU_TUTORIAL_STATE"
    }
}
