package hint.horoscope.shared.data

import kotlinx.coroutines.CoroutineScope
import app.livedata.event.dataOrNull

class EndpointsProviderGetClientEndpointClosure(
    val source: EndpointsProvider
) : suspend (CoroutineScope) -> String {
    /**
     * A null from dataOrNull() fails the == true test, so a missing result falls back to the
     * primary endpoint.
     */
    override suspend operator fun invoke(scope: CoroutineScope): String {
        // The alternate endpoint is used only when the use case reports true.
        val isActive = source.useCase(Unit).dataOrNull() == true
        return if(isActive) {
            EndpointsProvider.EndpointType.client.alternate
        } else {
            EndpointsProvider.EndpointType.client.primary
        }
    }
}
