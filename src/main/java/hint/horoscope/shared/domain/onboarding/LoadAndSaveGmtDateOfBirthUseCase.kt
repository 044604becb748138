package hint.horoscope.shared.domain.onboarding

import apiresult.ApiResult
import ej.u2c9u2c9
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import profiledata.GetProfileUseCase

class LoadAndSaveGmtDateOfBirthUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val mParticleHelper: MParticleHelper,
    private val getGmtDateOfBirthUseCase: GetGmtDateOfBirthUseCase,
) : UseCase<Unit, Unit>(
    dispatcher = u2c9u2c9.c
) {

    override suspend fun execute(input: Unit) {
        val profileResult = getProfileUseCase(Unit)
        if (profileResult !is ApiResult.ApiResultSuccess) return
        val profile = profileResult.data

        val lat = profile.placeOfBirth?.lat ?: 0.0
        val lon = profile.placeOfBirth?.lon ?: 0.0
        val timeOfBirth = profile.dateTimeOfBirthLong ?: 0L

        val result: ApiResult<Long> = getGmtDateOfBirthUseCase(Triple(
            first = lat,
            second = lon,
            third = timeOfBirth
        ))

        if (result is ApiResult.ApiResultSuccess) {
            val gmtDateOfBirth = result.data
            mParticleHelper.getCurrentUser()?.setUserAttribute("userDateOfBirthGmt", gmtDateOfBirth)

            saveProfileUseCase(
                profile.copy(dateTimeOfBirthUtcLong = gmtDateOfBirth)
            )
        }

        if (result is ApiResult.Error) {
            throw GmtLoadingException()
        }
    }

    class GmtLoadingException : Exception("Can't load date of birth GMT")
}
