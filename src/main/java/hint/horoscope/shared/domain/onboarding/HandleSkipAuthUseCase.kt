package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers

import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import app.usecase.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

import app.livedata.event.Result2

class HandleSkipAuthUseCase(
	private val saveProfileUseCase: SaveProfileUseCase,
	private val loadAttributesAndMergeProfileUseCase: LoadAttributesAndMergeProfileUseCase
) : UseCase<Unit, Unit>(Dispatchers.IO) {

	override suspend fun execute(params: Unit) {
		// A failed merge is ignored: nothing is saved and no error reaches the caller.
		val result = loadAttributesAndMergeProfileUseCase(Unit)
		// Only a successfully merged, non-null profile is saved
		if (result is Result2.Success) {
			result.data?.let { profile ->
				saveProfileUseCase(profile)
			}
		}
	}

}
