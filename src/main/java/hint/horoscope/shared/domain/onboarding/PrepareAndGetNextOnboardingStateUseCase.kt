package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers
import hint.horoscope.model.onboarding.OnboardingAction
import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.InstallSourceType
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import hint.horoscope.shared.domain.profile.SubscriptionState
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import hint.horoscope.shared.usecases.UseCase
import onboardingstate.ChangeOnboardingStateActionUseCase
import profile.GetProfileUseCase
import results.getOrDefault
import results.getOrThrow

class PrepareAndGetNextOnboardingStateUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase,
    private val loadAndSaveGmtDateOfBirthUseCase: LoadAndSaveGmtDateOfBirthUseCase,
    private val changeOnboardingStateActionUseCase: ChangeOnboardingStateActionUseCase,
    private val getPlaceOfBirthPositionUseCase: GetPlaceOfBirthPositionUseCase,
) : UseCase<OnboardingAction, OnboardingState>(Dispatchers.IO) {

    /**
     * Most branches persist the chosen state through setState and then pass it to the skip loop
     * below. PROFILE_CREATED, PAYWALL_COMPLETED and WEB_AUTH_COMPLETED return early and never
     * reach that loop, and DATE_OF_BIRTH_ENTERED leaves just before it.
     */
    override suspend fun execute(parameters: OnboardingAction): OnboardingState {
        val resultState = when (parameters) {
            OnboardingAction.GENDER_SELECTED -> setState(OnboardingState.RELATION)

            OnboardingAction.PALM_OFFER_READ -> setState(OnboardingState.PROFILE_CALCULATING)

            OnboardingAction.NAME_ENTERED -> setState(OnboardingState.DATE_OF_BIRTH)

            OnboardingAction.DATE_OF_BIRTH_ENTERED -> setState(OnboardingState.TIME_OF_BIRTH)

            OnboardingAction.TIME_OF_BIRTH_ENTERED -> {
                // The place-of-birth position decides whether the place step comes right after
                // time of birth. A failed lookup throws out of execute through getOrThrow.
                if (getPlaceOfBirthPositionUseCase(Unit).getOrThrow() == GetPlaceOfBirthPositionUseCase.PlaceOfBirthPosition.AFTER_TIME_OF_BIRTH) {
                    // This state is returned but not passed to changeOnboardingStateActionUseCase,
                    // unlike the GENDER branch below.
                    OnboardingState.PLACE_OF_BIRTH
                } else {
                    setState(OnboardingState.GENDER)
                }
            }
            OnboardingAction.PLACE_OF_BIRTH_ENTERED -> {
                // When the place step comes after the paywall, entering it ends onboarding as
                // SUBSCRIBED. Otherwise the flow goes back to GENDER.
                if (getPlaceOfBirthPositionUseCase(Unit).getOrThrow() == GetPlaceOfBirthPositionUseCase.PlaceOfBirthPosition.AFTER_PAYWALL) {
                    setState(OnboardingState.SUBSCRIBED)
                } else {
                    setState(OnboardingState.GENDER)
                }
            }

            // Skipped auth and completed auth share authFinished. The flag only changes NAME's
            // clearBackStack there.
            OnboardingAction.AUTH_SKIPPED -> authFinished(true)
            OnboardingAction.PASSWORD_AUTH_COMPLETED,
            OnboardingAction.FB_AUTH_COMPLETED,
            OnboardingAction.GOOGLE_AUTH_COMPLETED -> authFinished(false)
            // These three email and password steps are returned without being persisted.
            OnboardingAction.EMAIL_AUTH_METHOD_SELECTED -> OnboardingState.EMAIL
            OnboardingAction.EXISTS_EMAIL_ENTERED -> OnboardingState.PASSWORD_ENTER
            OnboardingAction.NEW_EMAIL_ENTERED -> OnboardingState.PASSWORD_INSTALL

            OnboardingAction.RELATIONSHIP_SELECTED -> {
                // A failed profile load falls back to an empty Profile(), so it counts as not
                // coming from the palmistry deeplink.
                val palmistryDeeplink =
                    getProfileUseCase(Unit).getOrDefault(Profile()).installSource?.type == InstallSourceType.PALMISTRY_DEEPLINK
                if (palmistryDeeplink) {
                    setState(OnboardingState.PALM)
                } else {
                    setState(OnboardingState.PROFILE_CALCULATING)
                }
            }
            // A FORCE check is used here, so this decision reads fresh subscription data rather
            // than the cached value used by the skip loop.
            OnboardingAction.PROFILE_CREATED -> return updateStateBySubscriptionState(
                hasAnyActiveSubscriptionUseCase(HasAnyActiveSubscriptionUseCase.CheckMode.FORCE).getOrThrow()
            )

            OnboardingAction.PAYWALL_COMPLETED,
            OnboardingAction.WEB_AUTH_COMPLETED -> {
                // Any subscription state other than PREMIUM, including restore states, counts as
                // no subscription here.
                val hasSubscription = hasAnyActiveSubscriptionUseCase(HasAnyActiveSubscriptionUseCase.CheckMode.FORCE).getOrThrow() == SubscriptionState.PREMIUM
                val profile = getProfileUseCase(Unit).getOrThrow()

                val resultState = when {
                    // A null profile or a missing place of birth sends the user to PLACE_OF_BIRTH
                    // whether or not they subscribe. Example: a premium user without a place gets
                    // PLACE_OF_BIRTH, not SUBSCRIBED.
                    profile?.placeOfBirth == null -> OnboardingState.PLACE_OF_BIRTH
                    hasSubscription -> OnboardingState.SUBSCRIBED
                    else -> OnboardingState.SUBSCRIPTION_SKIPPED
                }
                changeOnboardingStateActionUseCase(resultState)
                return resultState
            }

            OnboardingAction.WEB_SUBSCRIPTION_EMAIL_CHECKER_REQUESTED -> OnboardingState.WEB_SUBSCRIPTION_CHECKER_EMAIL

            OnboardingAction.WEB_SUBSCRIPTION_PASSWORD_CHECKER_REQUESTED -> OnboardingState.WEB_SUBSCRIPTION_CHECKER_PASSWORD

        }
        // The initial value is overwritten on the first pass of the loop below.
        var result: OnboardingState? = resultState

        var it: OnboardingState = resultState

        // This returns before the skip loop, so TIME_OF_BIRTH is shown even when the profile
        // already has a date of birth, which would otherwise skip it.
        if (parameters == OnboardingAction.DATE_OF_BIRTH_ENTERED) {
            return OnboardingState.TIME_OF_BIRTH
        }

        // Walk past states whose data is already present until no further skip applies
        do {
            // Example: a premium user whose profile has a relationship status and no palmistry
            // deeplink sends GENDER_SELECTED. RELATION is saved, then skipped to
            // PROFILE_CALCULATING, which gives null, so PROFILE_CALCULATING is returned. Only the
            // first state is persisted; skipped-to states are not saved here.
            result = skipAndGetNextState(it)
            if (result != null) it = result
        } while (result != null)

        return it
    }


    /**
     * Persists the state before handing it back, so callers record the step the user is about to
     * see.
     */
    private suspend fun setState(state: OnboardingState): OnboardingState {
        changeOnboardingStateActionUseCase(state)
        return state
    }

    /**
     * Returns the state that follows when the profile already holds the data this state asks for,
     * or null to stop. Each call reloads the subscription and the profile.
     */
    private suspend fun skipAndGetNextState(state: OnboardingState?): OnboardingState? {
        if (state == null) return null

        val hasSubscription =
            hasAnyActiveSubscriptionUseCase(HasAnyActiveSubscriptionUseCase.CheckMode.CACHED).getOrThrow() == SubscriptionState.PREMIUM
        val profile = getProfileUseCase(Unit).getOrDefault(Profile())

        // Only PREMIUM users skip filled steps; everyone else stops at the state they reached. The
        // profile is loaded before this check all the same.
        if (!hasSubscription) return null

        return when (state) {
            OnboardingState.GENDER -> {
                if (profile.gender != null) OnboardingState.RELATION
                else null
            }

            // Both birth steps depend only on dateOfBirth, so a known date skips time of birth
            // too. The target follows the same place-of-birth position rule as execute.
            OnboardingState.DATE_OF_BIRTH,
            OnboardingState.TIME_OF_BIRTH -> {
                if (profile.dateOfBirth != null) {
                    if (getPlaceOfBirthPositionUseCase(Unit).getOrThrow() == GetPlaceOfBirthPositionUseCase.PlaceOfBirthPosition.AFTER_TIME_OF_BIRTH) {
                        OnboardingState.PLACE_OF_BIRTH
                    } else {
                        OnboardingState.GENDER
                    }
                } else {
                    null
                }
            }

            OnboardingState.NAME -> {
                if (profile.name != null) OnboardingState.DATE_OF_BIRTH
                else null
            }

            OnboardingState.PLACE_OF_BIRTH -> {
                // A known place of birth ends the chain at SUBSCRIBED, which itself maps to null.
                if (profile.placeOfBirth != null) OnboardingState.SUBSCRIBED
                else null
            }

            OnboardingState.PALM -> {
                if (profile.palm != null) OnboardingState.PROFILE_CALCULATING
                else null
            }

            OnboardingState.RELATION -> {
                if (profile.relationshipStatus != null) {
                    // Mirrors RELATIONSHIP_SELECTED in execute, so skipping and answering lead to
                    // the same next screen.
                    if (profile.installSource?.type == InstallSourceType.PALMISTRY_DEEPLINK) OnboardingState.PALM
                    else OnboardingState.PROFILE_CALCULATING
                } else {
                    null
                }
            }

            // These states have no profile data to check, so the skip chain always stops on them.
            OnboardingState.PASSWORD_INSTALL,
            OnboardingState.EMAIL,
            OnboardingState.PROFILE_CALCULATING,
            OnboardingState.WELCOME,
            OnboardingState.WEB_SUBSCRIPTION_CHECKER_EMAIL,
            OnboardingState.WEB_SUBSCRIPTION_CHECKER_PASSWORD,
            OnboardingState.SUBSCRIPTION_SKIPPED,
            OnboardingState.PASSWORD_ENTER,
            OnboardingState.SUBSCRIBED,
            OnboardingState.SUBSCRIPTION_NEED_TO_RESTORE_CARD,
            OnboardingState.ASTROLOGISTS,
            OnboardingState.SUBSCRIPTION_V1,
            OnboardingState.SUBSCRIPTION_V2,
            OnboardingState.SUBSCRIPTION_V3 -> null
        }
    }

    /**
     * A FORCE subscription check plus Profile.isFilled decide the outcome. A failed profile load
     * counts as not filled.
     */
    private suspend fun authFinished(authSkipped: Boolean): OnboardingState {
        val hasSubscription =
            hasAnyActiveSubscriptionUseCase(HasAnyActiveSubscriptionUseCase.CheckMode.FORCE).getOrThrow() == SubscriptionState.PREMIUM
        val profileFilled = (getProfileUseCase(Unit).getOrDefault(Profile())).isFilled()

        return if (hasSubscription && profileFilled) {
            OnboardingState.SUBSCRIBED.also { changeOnboardingStateActionUseCase(it) }
        } else {
            OnboardingState.NAME.also {
                // After a real login, NAME clears the back stack; after a skip it keeps it.
                it.clearBackStack = !authSkipped
                changeOnboardingStateActionUseCase(it)
            }
        }
    }

    /**
     * @param subscriptionState current subscription state of the user
     * @return next state
     */
    private suspend fun updateStateBySubscriptionState(subscriptionState: SubscriptionState): OnboardingState {
        // For a web subscription that needs restoring, PROFILE_CALCULATING is persisted while the
        // caller receives SUBSCRIPTION_NEED_TO_RESTORE_CARD. The saved step and the shown screen
        // differ.
        if (subscriptionState == SubscriptionState.NEED_TO_RESTORE_WEB) {
            OnboardingState.PROFILE_CALCULATING.also { changeOnboardingStateActionUseCase(it) }
            return OnboardingState.SUBSCRIPTION_NEED_TO_RESTORE_CARD
        }

        val hasSubscription = subscriptionState == SubscriptionState.PREMIUM

        // getOrThrow can yield a null profile here. That is treated like a missing place of birth.
        val profile = getProfileUseCase(Unit).getOrThrow()
        return profileCreated(profile?.placeOfBirth, hasSubscription).also {
            if (hasSubscription) {
                // Runs only for premium users, after the next state is chosen and persisted.
                loadAndSaveGmtDateOfBirthUseCase(Unit)
            }
        }
    }

    private suspend fun profileCreated(
        placeOfBirth: Place?,
        hasSubscription: Boolean
    ): OnboardingState {
        return if (hasSubscription) {
            (if (placeOfBirth == null) OnboardingState.PLACE_OF_BIRTH
            else OnboardingState.SUBSCRIBED).also { changeOnboardingStateActionUseCase(it) }

        } else {
            // Non-subscribers are shown SUBSCRIPTION_V1, but PROFILE_CALCULATING is what gets
            // persisted, so the stored step stays before the paywall.
            OnboardingState.SUBSCRIPTION_V1.also {
                OnboardingState.PROFILE_CALCULATING.also { changeOnboardingStateActionUseCase(it) }
            }
        }
    }
}
