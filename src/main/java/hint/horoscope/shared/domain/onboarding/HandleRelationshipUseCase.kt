package hint.horoscope.shared.domain.onboarding

import ej.Dispatchers

import hint.horoscope.model.profile.Profile
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

import lh.GetProfileUseCase

import j.getOrDefault

class HandleRelationshipUseCase(
	private val getProfileUseCase: GetProfileUseCase,
	private val saveProfileUseCase: SaveProfileUseCase,
	private val mParticleHelper: MParticleHelper
) : UseCase<RelationshipStatus, Unit>(Dispatchers.IO) {

	override suspend fun execute(params: RelationshipStatus) {
		mParticleHelper.trackRelationship(params)
		val profile = getProfileUseCase(Unit).getOrDefault(Profile())
		val newProfile = profile.copy(relationshipStatus = params)
		saveProfileUseCase(newProfile)
	}
}
