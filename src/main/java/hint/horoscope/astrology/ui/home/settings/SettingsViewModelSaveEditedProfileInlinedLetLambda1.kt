/*
 * Runs as a suspend lambda over a captured profile and view model, forwarding each non-null field
 * of the profile to the view model's analytics helper before anything is saved. An empty name is
 * replaced by the first character of the view model's current name, and that value is used both
 * for analytics and for the saved copy. If the GMT lookup or the save does not succeed, the lambda
 * returns silently and leaves currentName and originalProfile unchanged. Only a successful save
 * updates that state and posts a signal.
 */
package hint.horoscope.astrology.ui.home.settings

import app.livedata.event.Event
import app.livedata.event.Result2
import hint.horoscope.model.profile.Profile
import hint.horoscope.model.zodiac.ZodiacSign
import kotlinx.coroutines.CoroutineScope

/**
 * Pushes the edited profile's attributes to analytics, recalculates the GMT time of birth,
 * saves the updated profile and signals completion.
 */
class SettingsViewModelSaveEditedProfileInlinedLetLambda1(
    private val profile: Profile,
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val newGender = profile.gender
        if (newGender != null) {
            viewModel.mParticleHelper.setGender(newGender)
        }
        val newRelationshipStatus = profile.relationshipStatus
        if (newRelationshipStatus != null) {
            viewModel.mParticleHelper.setRelationshipStatus(newRelationshipStatus)
        }
        val newDateOfBirthLong = profile.dateTimeOfBirthLong
        if (newDateOfBirthLong != null) {
            viewModel.mParticleHelper.setDateOfBirth(newDateOfBirthLong.toLong())
        }

        var finalName: String? = profile.name
        // If currentName is null, the empty name stays and is still sent to analytics and saved.
        if (finalName != null && finalName.isEmpty()) {
            // An empty name falls back to the first letter of the current name
            val derivedInitial = viewModel.currentName?.first()?.toString()
            if (derivedInitial != null) {
                finalName = derivedInitial
                viewModel.updateName(derivedInitial)
            }
        }
        if (finalName != null) {
            viewModel.mParticleHelper.setFirstName(finalName)
        }
        val newPlace = profile.placeOfBirth
        if (newPlace != null) {
            viewModel.mParticleHelper.setPlace(newPlace)
        }

        // A missing place or birth time is passed as 0.0 coordinates or 0 millis, so the lookup
        // still runs. For example, no place gives Triple(0.0, 0.0, birthMillis).
        val gmtResult = viewModel.getGmtDateOfBirthUseCase(
            Triple(
                profile.placeOfBirth?.lat ?: 0.0,
                profile.placeOfBirth?.lon ?: 0.0,
                profile.dateTimeOfBirthLong?.toLong() ?: 0L
            )
        )
        if (gmtResult !is Result2.Success) {
            return
        }
        val gmtMillis = gmtResult.data

        viewModel.mParticleHelper.getCurrentUser()?.setUserAttribute("userDateOfBirthGmt", gmtMillis)

        // Without a date of birth, the sign defaults to LIBRA rather than null.
        val calculatedSign = if (profile.dateOfBirth != null) ZodiacSign.fromDate(profile.dateOfBirth!!) else ZodiacSign.LIBRA
        val updateProfile = profile.copy(name = finalName, zodiacSign = calculatedSign, gmtDateOfBirth = gmtMillis)

        val profileResult = viewModel.saveProfileUseCase(updateProfile)
        if (profileResult !is Result2.Success) {
            return
        }

        viewModel.currentName = finalName
        // sendEvents receives the previous baseline and the unmodified input profile, not
        // updateProfile, so the derived name, sign and GMT value are not passed to it.
        viewModel.originalProfile?.let { original ->
            viewModel.sendEvents(original, profile)
        }
        // Storing updateProfile makes it the baseline for the next edit's sendEvents call.
        viewModel.originalProfile = updateProfile
        viewModel.mutableSignals.postValue(Event(Unit))
    }
}
