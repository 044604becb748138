package hint.horoscope.shared.domain.onboarding

import ej.Dispatchers

import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

import java.util.Date

import lh.GetProfileUseCase

import j.getOrDefault

class HandleTimeOfBirthUseCase(
	private val getProfileUseCase: GetProfileUseCase,
	private val saveProfileUseCase: SaveProfileUseCase,
	private val mParticleHelper: MParticleHelper
) : UseCase<Date, Unit>(Dispatchers.IO) {

	override suspend fun execute(params: Date) {
		val profile = getProfileUseCase(Unit).getOrDefault(Profile())
		val newProfile = profile.copy(dateTimeOfBirth = params)
		newProfile.dateTimeOfBirthLong?.toLong()?.let { mParticleHelper.trackDateOfBirth(it) }
		saveProfileUseCase(newProfile)
	}
}
