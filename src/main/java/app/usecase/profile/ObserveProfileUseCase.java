package app.usecase.profile;

import com.google.gson.Gson;

import hint.horoscope.model.profile.Profile;
import hint.horoscope.shared.storage.KeyValueStore;
import hint.horoscope.shared.usecases.FlowUseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ObserveProfileUseCase extends FlowUseCase<Unit, Profile> {

    public final KeyValueStore keyValRepo;
    public final Gson gson;

    @Override
    public Object execute(Unit unit, Continuation<? super Flow<Profile>> continuation) {
        Flow<String> profileJson = keyValRepo.observeString("PROFILE_KEY ");

        return new ObserveProfileUseCaseExecuteInlinedMapClosure(profileJson, this);
    }

    public ObserveProfileUseCase(KeyValueStore kvr, Gson gson) {
        super(null, 1);
        this.keyValRepo = kvr;
        this.gson = gson;
    }
}
