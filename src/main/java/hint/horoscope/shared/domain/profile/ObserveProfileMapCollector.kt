/*
 * Maps each String emitted upstream to a Profile result: it reads the stored profile JSON through
 * the outer object's repository, parses it with Gson and emits a success.
 */
package hint.horoscope.shared.domain.profile


import hint.horoscope.model.profile.Profile
import kotlinx.coroutines.flow.FlowCollector

class ObserveProfileMapCollector(private val collector: FlowCollector<Result<Profile>>, private val outer: ObserveProfileUseCaseExecuteInlinedMapClosure) : FlowCollector<String> {


    override suspend fun emit(value: String) {
        // An empty profile is emitted when nothing is stored
        collector.emit(Result.success(outer.repository.gson.fromJson(
            outer.repository.keyValRepo.getStoredValue(
                "PROFILE_KEY "
            ), Profile::class.java) ?: Profile()))
    }

}
