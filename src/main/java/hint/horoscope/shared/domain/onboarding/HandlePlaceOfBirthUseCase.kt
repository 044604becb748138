package hint.horoscope.shared.domain.onboarding

import ej.Dispatchers

import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

import lh.GetProfileUseCase

import sh.ApiResult

import j.getOrDefault

class HandlePlaceOfBirthUseCase(
	private val getProfileUseCase: GetProfileUseCase,
	private val saveProfileUseCase: SaveProfileUseCase,
	private val mParticleHelper: MParticleHelper,
	private val loadAndSaveGmtDateOfBirthUseCase: LoadAndSaveGmtDateOfBirthUseCase
) : UseCase<Place, Unit>(Dispatchers.IO) {

	class PlaceOfBirthHandlingException : Exception("Can't handle place of birth")

	override suspend fun execute(params: Place) {
		mParticleHelper.trackPlaceOfBirth(params)
		val profile = getProfileUseCase(Unit).getOrDefault(Profile())
		val newProfile = profile.copy(placeOfBirth = params)
		saveProfileUseCase(newProfile)
		if (loadAndSaveGmtDateOfBirthUseCase(Unit) is ApiResult.Error) throw PlaceOfBirthHandlingException()
	}
}
