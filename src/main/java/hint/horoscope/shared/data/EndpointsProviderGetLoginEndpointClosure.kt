package hint.horoscope.shared.data

import hint.horoscope.shared.data.EndpointsProvider as EndpointSource
import kotlinx.coroutines.CoroutineScope
import app.livedata.event.dataOrNull

class EndpointsProviderGetLoginEndpointClosure(val source: EndpointSource): suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val isActive = source.useCase(Unit).dataOrNull() == true
        return if(isActive) {
            EndpointSource.EndpointType.login.alternate
        } else {
            EndpointSource.EndpointType.login.primary
        }
    }
}
