/*
 * Resolves which geo endpoint address to call, chosen again on each invocation from the provider's
 * use case.
 */
package hint.horoscope.shared.data

import kotlinx.coroutines.CoroutineScope
import app.livedata.event.dataOrNull

class EndpointsProviderGetGeoEndpointClosure(val source: EndpointsProvider): suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        // A null or false result falls back to primary.
        val isActive = source.useCase(Unit).dataOrNull() == true
        return if(isActive) {
            EndpointsProvider.EndpointType.geo.alternate
        } else {
            EndpointsProvider.EndpointType.geo.primary
        }
    }
}
