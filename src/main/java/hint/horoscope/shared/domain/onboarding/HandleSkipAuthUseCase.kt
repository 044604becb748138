package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers

import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

import sh.ApiResult

class HandleSkipAuthUseCase(
	private val saveProfileUseCase: SaveProfileUseCase,
	private val loadAttributesAndMergeProfileUseCase: LoadAttributesAndMergeProfileUseCase
) : UseCase<Unit, Unit>(Dispatchers.IO) {

	override suspend fun execute(params: Unit) {
		val result = loadAttributesAndMergeProfileUseCase(LoadAttributesAndMergeProfileUseCase.LoadAttributesAndMergeArgs())
		// Only a successfully merged, non-null profile is saved
		if (result is ApiResult.Success) {
			result.value?.let { profile ->
				saveProfileUseCase(profile)
			}
		}
	}

}
