/*
 * Serializes a Profile to JSON with Gson and stores it under the same profile key that
 * GetProfileUseCase and ObserveProfileUseCase read.
 */
package app.usecase.profile;

import com.google.gson.Gson;

import hint.horoscope.model.profile.Profile;
import app.settings.KeyValueStore;
import hint.horoscope.shared.usecases.UseCase;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SaveProfileUseCase extends UseCase<Profile, Unit> {

    public final KeyValueStore keyValRepo;
    public final Gson gson;

    public SaveProfileUseCase(KeyValueStore kvr, Gson gson) {
        super(Dispatchers.getDefault());
        this.keyValRepo = kvr;
        this.gson = gson;
    }


    @Override
    public Object execute(Profile profile, Continuation<? super Unit> continuation) {
        // A null profile becomes the JSON text null. GetProfileUseCase parses that back to null
        // and replaces it with a new Profile.
        keyValRepo.putString("PROFILE_KEY ", gson.toJson(profile));
        return Unit.INSTANCE;
    }
}
