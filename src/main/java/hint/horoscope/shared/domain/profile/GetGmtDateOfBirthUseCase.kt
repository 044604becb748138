/*
 * Passes latitude, longitude and local date from the Triple, in that order, to
 * calculateGmtBirthDate and returns the body's gmtBirthDate.
 */
package hint.horoscope.shared.domain.profile

import app.network.api.HintApi
import com.haroldadmin.cnradapter.NetworkResponse
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

/** The GMT birth date the backend calculates for (latitude, longitude, local birth date). */
class GetGmtDateOfBirthUseCase(
    private val hintApi: HintApi
) : UseCase<Triple<Double, Double, Long>, Long>(Dispatchers.IO) {

    /**
     * Every non-success response, whatever its kind, becomes a generic Exception that carries no
     * cause or status.
     */
    override suspend fun execute(parameters: Triple<Double, Double, Long>): Long =
        when (val result = hintApi.calculateGmtBirthDate(parameters.first, parameters.second, parameters.third)) {
            is NetworkResponse.Success -> result.body.gmtBirthDate
            else -> throw Exception("Request exception")
        }
}
