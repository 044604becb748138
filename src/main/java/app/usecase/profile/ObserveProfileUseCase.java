/*
 * Exposes the stored profile as a stream. It observes the raw string under the profile key and
 * passes that flow, together with this use case, to ObserveProfileUseCaseExecuteInlinedMapClosure,
 * whose object is returned.
 */
package app.usecase.profile;

import com.google.gson.Gson;

import hint.horoscope.model.profile.Profile;
import hint.horoscope.shared.domain.profile.ObserveProfileUseCaseExecuteInlinedMapClosure;
import app.settings.KeyValueStore;
import hint.horoscope.shared.usecases.FlowUseCase;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ObserveProfileUseCase extends FlowUseCase<Unit, Profile> {

    public final KeyValueStore keyValRepo;
    public final Gson gson;

    @Override
    public Object execute(Unit unit, Continuation continuation) {
        // This key string has to match the one SaveProfileUseCase writes, character for character,
        // for saved profiles to reach this flow.
        Flow<String> profileJson = keyValRepo.observeString("PROFILE_KEY ");

        return new ObserveProfileUseCaseExecuteInlinedMapClosure(profileJson, this);
    }

    public ObserveProfileUseCase(KeyValueStore kvr, Gson gson) {
        super(Dispatchers.getDefault());
        this.keyValRepo = kvr;
        this.gson = gson;
    }
}
