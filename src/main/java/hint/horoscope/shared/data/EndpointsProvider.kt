package hint.horoscope.shared.data

import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.runBlocking

/**
 * Base URLs of the backend APIs. The primary ones are the production hosts; an alternate one is
 * the setting (system property) hint.endpoint.<type>, which points an API at another host, such
 * as the stand-in backend on this machine. [useCase] tells whether the alternates are in use.
 */
class EndpointsProvider(val useCase: UseCase<Unit, Boolean> = AlternateEndpointsSetUseCase()) {

    enum class EndpointType(val primary: String) {
        client("https://client-api.example/"),
        geo("https://geo-api.example/"),
        login("https://accounts.example/");

        val alternate: String get() = System.getProperty("hint.endpoint.$name") ?: primary
    }

    /** True when a setting names an alternate endpoint. */
    class AlternateEndpointsSetUseCase : UseCase<Unit, Boolean>() {
        override suspend fun execute(parameters: Unit): Boolean =
            EndpointType.values().any { System.getProperty("hint.endpoint.${it.name}") != null }
    }

    fun getClientEndpoint(): String = runBlocking(block = EndpointsProviderGetClientEndpointClosure(this))
    fun getGeoEndpoint(): String = runBlocking(block = EndpointsProviderGetGeoEndpointClosure(this))
    fun getLoginEndpoint(): String = runBlocking(block = EndpointsProviderGetLoginEndpointClosure(this))
}
