/*
 * Saves the time of birth in the profile and reports the combined birth date-time to analytics
 * when the profile can produce one.
 */
package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers

import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import app.usecase.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

import java.util.Date

import app.usecase.profile.GetProfileUseCase

import app.livedata.event.successOr

class HandleTimeOfBirthUseCase(
	private val getProfileUseCase: GetProfileUseCase,
	private val saveProfileUseCase: SaveProfileUseCase,
	private val mParticleHelper: MParticleHelper
) : UseCase<Date, Unit>(Dispatchers.IO) {

	override suspend fun execute(params: Date) {
		val profile = getProfileUseCase(Unit).successOr(Profile())
		val newProfile = profile.copy(timeOfBirth = params)
		// This value is read from the copied profile, after the new time is set; when it is null
		// only the analytics call is skipped, and the save still runs.
		newProfile.dateTimeOfBirthLong?.let { mParticleHelper.setDateOfBirth(it) }
		saveProfileUseCase(newProfile)
	}
}
