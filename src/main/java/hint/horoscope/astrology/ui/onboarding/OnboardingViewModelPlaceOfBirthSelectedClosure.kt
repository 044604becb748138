/*
 * Handles the birthplace chosen during onboarding: logs a GeolocationEvent, passes the place to
 * the particle helper, stores it as placeOfBirth in the profile and advances the flow to GENDER.
 */
package hint.horoscope.astrology.ui.onboarding

import app.livedata.event.Event
import app.livedata.event.successOr
import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase.OnboardingEvent
import kotlinx.coroutines.CoroutineScope

class OnboardingViewModelPlaceOfBirthSelectedClosure(
    private val viewModel: OnboardingViewModel,
    private val place: Place
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logOnboardingEventUseCase(OnboardingEvent.GeolocationEvent)
        viewModel.particleHelper.setPlace(place)

        // Only placeOfBirth changes; the rest comes from the stored profile or from the blank
        // Profile() fallback.
        val currentProfile = viewModel.getProfileUseCase(Unit).successOr(Profile())
        val updatedProfile = currentProfile.copy(placeOfBirth = place)
        viewModel.saveProfileUseCase(updatedProfile)

        // GENDER follows the birthplace step here, and the gender closure then moves the flow on
        // to RELATION.
        viewModel.changeOnboardingStateActionUseCase(OnboardingState.GENDER)
        viewModel.stateEvents.value = Event(OnboardingState.GENDER)
    }
}
