/*
 * Saves the user's relationship status: it is sent to analytics first, then copied into the
 * current profile and written back.
 */
package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers

import hint.horoscope.model.profile.Profile
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.shared.analitics.MParticleHelper
import app.usecase.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

import app.usecase.profile.GetProfileUseCase

import app.livedata.event.successOr

class HandleRelationshipUseCase(
	private val getProfileUseCase: GetProfileUseCase,
	private val saveProfileUseCase: SaveProfileUseCase,
	private val mParticleHelper: MParticleHelper
) : UseCase<RelationshipStatus, Unit>(Dispatchers.IO) {

	override suspend fun execute(params: RelationshipStatus) {
		mParticleHelper.setRelationshipStatus(params)
		// Any non-success read falls back to Profile(), so the saved record then carries only this
		// status over default values.
		val profile = getProfileUseCase(Unit).successOr(Profile())
		val newProfile = profile.copy(relationshipStatus = params)
		saveProfileUseCase(newProfile)
	}
}
