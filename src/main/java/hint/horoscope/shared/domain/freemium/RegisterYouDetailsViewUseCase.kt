package hint.horoscope.shared.domain.freemium

import eh.GetFreemiumStatisticsUseCase
import eh.SaveFreemiumStatisticsUseCase
import ej.u2c9u2c9
import hint.horoscope.shared.usecases.UseCase
import sh.ApiResult

class RegisterYouDetailsViewUseCase(
    private val getFreemiumStatisticsUseCase: GetFreemiumStatisticsUseCase,
    private val saveFreemiumStatisticsUseCase: SaveFreemiumStatisticsUseCase
) : UseCase<Unit, Unit>(u2c9u2c9.c) {

    override suspend fun execute(input: Unit) {
        val fstatistics = getFreemiumStatisticsUseCase(Unit)
        if (fstatistics is ApiResult.Success) {
            val result = fstatistics.data
            val statistics = result.copy(showedYouDetailsCount = result.showedYouDetailsCount + 1)
            saveFreemiumStatisticsUseCase(statistics)
        }
    }
}
