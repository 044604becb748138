package hint.horoscope.shared.domain.onboarding;

import android.os.Bundle;

import app.settings.KeyValueStore;

import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

/**
 * Reads the stored onboarding step on the IO dispatcher.
 */
public final class GetOnboardingStateUseCase extends UseCase<Unit, GetOnboardingStateUseCase.OnboardingState> {
    public final KeyValueStore keyValueRepository;

    public GetOnboardingStateUseCase(KeyValueStore keyValRepo) {
        super(Dispatchers.getIO());
        this.keyValueRepository = keyValRepo;
    }

    @Override
    public Object execute(Unit o, Continuation continuation) {
        String stateName = keyValueRepository.getString("KEY_ONBOARDING_STATE", null);

        // A missing key means WELCOME. A stored name that matches no constant makes valueOf throw
        // IllegalArgumentException, so renaming a constant breaks values already stored.
        return OnboardingState.valueOf(stateName == null ? OnboardingState.WELCOME.name() : stateName);
    }

    public enum OnboardingState {
        WELCOME,
        EMAIL,
        PASSWORD_INSTALL,
        PASSWORD_ENTER,
        /**
         * NAME and SUBSCRIPTION are the only constants created with clearBackStack true.
         */
        NAME(true),
        DATE_OF_BIRTH,
        TIME_OF_BIRTH,
        PLACE_OF_BIRTH,
        GENDER,
        RELATION,
        PALM,
        ASTROLOGISTS,
        PROFILE_CALCULATING,
        SUBSCRIPTION(true),
        SUBSCRIBED,
        SUBSCRIPTION_SKIPPED;

        /**
         * Enum constants are single shared instances, so the setters change this state for every
         * user of the constant for the rest of the process.
         */
        private boolean clearBackStack;

        private Bundle args;

        OnboardingState() {
            this(false, null);
        }

        OnboardingState(boolean clearBackStack) {
            this(clearBackStack, null);
        }

        OnboardingState(boolean clearBackStack, Bundle args) {
            this.clearBackStack = clearBackStack;
            this.args = args;
        }

        public final Bundle getArgs() {
            return this.args;
        }

        public final boolean getClearBackStack() {
            return this.clearBackStack;
        }

        public final void setArgs(Bundle args) {
            this.args = args;
        }

        public final void setClearBackStack(boolean clearBackStack) {
            this.clearBackStack = clearBackStack;
        }
    }
}
