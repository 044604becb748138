/*
 * Fetches the attribute map for the given numeric id from the backend and returns the body's
 * attributes.
 */
package hint.horoscope.shared.domain.profile

import app.network.api.HintApi
import com.haroldadmin.cnradapter.NetworkResponse
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

/** The user attributes the backend holds for the mParticle id. */
class GetUserAttributesUseCase(
    private val hintApi: HintApi
) : UseCase<Long, Map<String, Any>>(Dispatchers.IO) {

    /**
     * Any non-success response is thrown as a bare Exception without its cause.
     */
    override suspend fun execute(parameters: Long): Map<String, Any> =
        when (val result = hintApi.getUserAttributes(parameters)) {
            is NetworkResponse.Success -> result.body.attributes
            else -> throw Exception("Request exception")
        }
}
