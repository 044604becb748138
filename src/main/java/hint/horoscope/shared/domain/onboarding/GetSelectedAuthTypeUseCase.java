package hint.horoscope.shared.domain.onboarding;

import e.a.c.e.KeyValueStore;

import hint.horoscope.shared.usecases.UseCase;

import k.h.c.y.SerializedName;

import p.Unit;
import p.h.Continuation;

import q.b.i0;

public final class GetSelectedAuthTypeUseCase extends UseCase<Unit, GetSelectedAuthTypeUseCase.AuthType> {
    public final KeyValueStore keyValueRepository;

    public GetSelectedAuthTypeUseCase(KeyValueStore keyValRepo) {
        super(i0.b);
        this.keyValueRepository = keyValRepo;
    }

    @Override
    public Object run(Object o, Continuation continuation) {
        String string = keyValueRepository.getString("KEY_AUTH_TYPE",
                null);
        if (string != null) {
            AuthType valueOf = AuthType.valueOf(string);
            return valueOf;
        }
        return null;

    }

    public enum AuthType {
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
