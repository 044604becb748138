/*
 * Increments the stored count of how often the details view was shown. It loads the freemium
 * statistics, adds one to showedYouDetailsCount on a copy, and saves that copy on the IO
 * dispatcher.
 */
package hint.horoscope.shared.domain.freemium

import app.freemium.usecases.FreemiumStatisticsSaveUseCase
import app.freemium.usecases.FreemiumStatisticsUseCase
import app.livedata.event.Result2
import kotlinx.coroutines.Dispatchers
import hint.horoscope.shared.usecases.UseCase

class RegisterYouDetailsViewUseCase(
    private val getFreemiumStatisticsUseCase: FreemiumStatisticsUseCase,
    private val saveFreemiumStatisticsUseCase: FreemiumStatisticsSaveUseCase
) : UseCase<Unit, Unit>(Dispatchers.IO) {

    override suspend fun execute(input: Unit) {
        val fstatistics = getFreemiumStatisticsUseCase(Unit)
        // On any non-success result nothing is saved, so a failed read skips the increment without
        // error.
        if (fstatistics is Result2.Success) {
            val result = fstatistics.data
            val statistics = result.copy(showedYouDetailsCount = result.showedYouDetailsCount + 1)
            saveFreemiumStatisticsUseCase(statistics)
        }
    }
}
