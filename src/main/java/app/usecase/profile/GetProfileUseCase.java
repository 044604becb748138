/*
 * Reads the stored profile JSON and parses it into a Profile, falling back to a
 * default-constructed Profile when nothing parseable comes back.
 */
package app.usecase.profile;

import com.google.gson.Gson;

import hint.horoscope.model.profile.Profile;
import app.settings.KeyValueStore;
import hint.horoscope.shared.usecases.UseCase;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GetProfileUseCase extends UseCase<Unit, Profile> {

    public final KeyValueStore keyValRepo;
    public final Gson gson;

    @Override
    public Object execute(Unit unit, Continuation<? super Profile> continuation) {
        // A missing key yields the null default, for which Gson returns null instead of throwing;
        // malformed JSON does throw.
        Profile profile = gson.fromJson(keyValRepo.getString("PROFILE_KEY ", null), Profile.class);

        if (profile == null) {
            profile = new Profile();
        }

        return profile;
    }

    public GetProfileUseCase(KeyValueStore keyValRepo, Gson gson) {
        super(Dispatchers.getDefault());
        this.keyValRepo = keyValRepo;
        this.gson = gson;
    }
}
