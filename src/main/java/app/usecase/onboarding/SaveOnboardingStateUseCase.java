package app.usecase.onboarding;

import hint.horoscope.shared.storage.KeyValueStore;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

public final class SaveOnboardingStateUseCase extends UseCase<GetOnboardingStateUseCase.OnboardingState, Unit> {
    public final KeyValueStore keyValRepo;

    @Override
    public Object unsafeTransform(GetOnboardingStateUseCase.OnboardingState param, Continuation<? super Unit> continuation) {
        keyValRepo.putString("KEY_ONBOARDING_STATE", param.name());
        return Unit.INSTANCE;
    }

    public SaveOnboardingStateUseCase(KeyValueStore keyValRepo) {
        super(Dispatchers.b);
        this.keyValRepo = keyValRepo;
    }
}
