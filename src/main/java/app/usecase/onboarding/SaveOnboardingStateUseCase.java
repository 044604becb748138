/*
 * Writes the given onboarding state to the key-value store as its enum constant name under
 * KEY_ONBOARDING_STATE and returns Unit; the IO dispatcher goes to the UseCase base.
 */
package app.usecase.onboarding;

import app.settings.KeyValueStore;
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

public final class SaveOnboardingStateUseCase extends UseCase<GetOnboardingStateUseCase.OnboardingState, Unit> {
    public final KeyValueStore keyValRepo;

    @Override
    public Object execute(GetOnboardingStateUseCase.OnboardingState param, Continuation<? super Unit> continuation) {
        // A renamed constant writes a different string from the one stored under its old name.
        keyValRepo.putString("KEY_ONBOARDING_STATE", param.name());
        return Unit.INSTANCE;
    }

    public SaveOnboardingStateUseCase(KeyValueStore keyValRepo) {
        super(Dispatchers.getIO());
        this.keyValRepo = keyValRepo;
    }
}
