package hint.horoscope.shared.domain.freemium

import app.freemium.usecases.FreemiumStatisticsSaveUseCase
import app.freemium.usecases.FreemiumStatisticsUseCase
import app.livedata.event.Result2
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

class RegisterPlanetViewUseCase(
    private val getFreemiumStatisticsUseCase: FreemiumStatisticsUseCase,
    private val saveFreemiumStatisticsUseCase: FreemiumStatisticsSaveUseCase,
) : UseCase<Unit, Unit>(Dispatchers.IO) {
    /**
     * Saves the stored statistics back with showedPlanetInfoCount raised by one, e.g. 2 becomes 3.
     */
    override suspend fun execute(input: Unit) {
        val result = getFreemiumStatisticsUseCase.invoke(Unit)
        // If loading fails nothing is saved and this view goes uncounted.
        if (result is Result2.Success) {
            val data = result.data
            saveFreemiumStatisticsUseCase.invoke(
                data.copy(showedPlanetInfoCount = data.showedPlanetInfoCount + 1)
            )
        }
    }
}
