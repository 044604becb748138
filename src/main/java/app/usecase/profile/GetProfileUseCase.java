package app.usecase.profile;

import com.google.gson.Gson;

import hint.horoscope.model.profile.Profile;
import hint.horoscope.shared.CoroutineUtils;
import hint.horoscope.shared.storage.KeyValueStore;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GetProfileUseCase extends UseCase<Unit, Profile> {

    public final KeyValueStore keyValRepo;
    public final Gson gson;

    @Override
    public Object unsafeTransform(Unit unit, Continuation<? super Profile> continuation) {
        Profile profile = gson.fromJson(CoroutineUtils.readString(keyValRepo, "PROFILE_KEY ", null, 2, null), Profile.class);

        if (profile == null) {
            profile = new Profile(null, null, null, null, null, null, null, null, null, null, 1023, null);
        }

        return profile;
    }

    public GetProfileUseCase(KeyValueStore keyValRepo, Gson gson) {
        super(null, 1);
        this.keyValRepo = keyValRepo;
        this.gson = gson;
    }
}
