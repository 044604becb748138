/*
 * Reads the stored sign-in method from the key-value store under "KEY_AUTH_TYPE" and maps it to an
 * AuthType constant. It runs on the IO dispatcher and takes no input.
 */
package hint.horoscope.shared.domain.onboarding;

import app.settings.KeyValueStore;

import hint.horoscope.shared.usecases.UseCase;

import com.google.gson.annotations.SerializedName;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

public final class GetSelectedAuthTypeUseCase extends UseCase<Unit, GetSelectedAuthTypeUseCase.AuthType> {
    public final KeyValueStore keyValueRepository;

    public GetSelectedAuthTypeUseCase(KeyValueStore keyValRepo) {
        super(Dispatchers.getIO());
        this.keyValueRepository = keyValRepo;
    }

    @Override
    public Object execute(Unit o, Continuation continuation) {
        String storedName = keyValueRepository.getString("KEY_AUTH_TYPE",
                null);
        if (storedName != null) {
            // valueOf needs the exact constant name, so an unrecognised stored string throws
            // IllegalArgumentException.
            return AuthType.valueOf(storedName);
        }
        // Null means no sign-in method has been stored yet.
        return null;

    }

    public enum AuthType {
        /**
         * Gson serializes each constant under the same name as the constant.
         */
        @SerializedName("EMAIL")
        EMAIL,
        @SerializedName("FB")
        FB,
        @SerializedName("GOOGLE")
        GOOGLE;

        private AuthType() {
        }
    }
}
