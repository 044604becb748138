/*
 * Exposes a String flow as a Flow of Profile results, feeding upstream values into an
 * ObserveProfileMapCollector.
 */
package hint.horoscope.shared.domain.profile

import app.usecase.profile.ObserveProfileUseCase
import hint.horoscope.model.profile.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProfileUseCaseExecuteInlinedMapClosure(val upstream: Flow<String>, val repository: ObserveProfileUseCase) : Flow<Result<Profile>> {

    override suspend fun collect(collector: FlowCollector<Result<Profile>>) {
        // Nothing is read before collect runs, and this suspends until the upstream flow
        // completes.
        upstream.collect(ObserveProfileMapCollector(collector, this))
    }


}
