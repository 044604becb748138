package hint.horoscope.shared.data

import endpoints.EndpointSource
import kotlinx.coroutines.CoroutineScope
import util.dataOrNull

class EndpointsProviderGetGeoEndpointClosure(val source: EndpointSource): suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val isActive = source.useCase.execute(Unit).dataOrNull() == true
        return if(isActive) {
            EndpointSource.EndpointType.geo.alternate
        } else {
            EndpointSource.EndpointType.geo.primary
        }
    }
}
