package hint.horoscope.shared.domain.profile

import app.usecase.profile.ObserveProfileFlowUseCase
import hint.horoscope.model.profile.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProfileUseCaseExecuteInlinedMapClosure(val upstream: Flow<String>, val repository: ObserveProfileFlowUseCase) : Flow<Result<Profile>> {

    override suspend fun collect(collector: FlowCollector<Result<Profile>>) {
        upstream.collect(ObserveProfileMapCollector(collector, this))
    }


}
