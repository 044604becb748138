/*
 * Saves a chosen birth place: the place goes to analytics, is copied into the stored profile and
 * saved, and then the GMT date-of-birth use case runs, with its failure surfacing as an exception.
 */
package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers

import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import app.usecase.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

import app.usecase.profile.GetProfileUseCase

import app.livedata.event.Result2

import app.livedata.event.successOr

class HandlePlaceOfBirthUseCase(
	private val getProfileUseCase: GetProfileUseCase,
	private val saveProfileUseCase: SaveProfileUseCase,
	private val mParticleHelper: MParticleHelper,
	private val loadAndSaveGmtDateOfBirthUseCase: LoadAndSaveGmtDateOfBirthUseCase
) : UseCase<Place, Unit>(Dispatchers.IO) {

	class PlaceOfBirthHandlingException : Exception("Can't handle place of birth")

	override suspend fun execute(params: Place) {
		mParticleHelper.setPlace(params)
		/**
		 * If the profile read does not succeed, a blank Profile() is used, so the saved record
		 * holds only this place on top of defaults.
		 */
		val profile = getProfileUseCase(Unit).successOr(Profile())
		val newProfile = profile.copy(placeOfBirth = params)
		saveProfileUseCase(newProfile)
		/**
		 * This runs only after the save; an Error result becomes PlaceOfBirthHandlingException so
		 * the caller's result fails.
		 */
		if (loadAndSaveGmtDateOfBirthUseCase(Unit) is Result2.Error) throw PlaceOfBirthHandlingException()
	}
}
