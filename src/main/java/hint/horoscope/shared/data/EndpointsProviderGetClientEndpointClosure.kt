package hint.horoscope.shared.data

import hint.horoscope.shared.data.EndpointsProvider as EndpointSource
import kotlinx.coroutines.CoroutineScope
import app.livedata.event.dataOrNull

class EndpointsProviderGetClientEndpointClosure(
    val source: EndpointSource
) : suspend (CoroutineScope) -> String {
    override suspend operator fun invoke(p1: CoroutineScope): String {
        // The alternate endpoint is used only when the use case reports true.
        val isActive = source.useCase(Unit).dataOrNull() == true
        return if(isActive) {
            EndpointSource.EndpointType.client.alternate
        } else {
            EndpointSource.EndpointType.client.primary
        }
    }
}
