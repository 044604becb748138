/*
 * Persists the chosen auth type as its enum constant name under the string key KEY_AUTH_TYPE in
 * the key-value store, with the IO dispatcher handed to the UseCase base.
 */
package app.usecase.onboarding;

import app.settings.KeyValueStore;
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

public final class SaveAuthTypeUseCase extends UseCase<GetSelectedAuthTypeUseCase.AuthType, Unit> {
    public final KeyValueStore keyValRepo;

    @Override
    public Object execute(GetSelectedAuthTypeUseCase.AuthType param, Continuation<? super Unit> continuation) {
        // The value is stored with name(), so renaming a constant changes the string that is
        // written.
        keyValRepo.saveString("KEY_AUTH_TYPE", param.name());
        return Unit.INSTANCE;
    }

    public SaveAuthTypeUseCase(KeyValueStore keyValRepo) {
        super(Dispatchers.getIO());
        this.keyValRepo = keyValRepo;
    }
}
