/*
 * Reads the stored profile, converts its birth place coordinates and local birth time into a GMT
 * date of birth, then records that value as an mParticle user attribute and saves it into the
 * profile. A profile that fails to load ends the call quietly, while an Error from the conversion
 * throws GmtLoadingException.
 */
package hint.horoscope.shared.domain.onboarding

import app.livedata.event.Result2
import kotlinx.coroutines.Dispatchers
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import app.usecase.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import app.usecase.profile.GetProfileUseCase

class LoadAndSaveGmtDateOfBirthUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val mParticleHelper: MParticleHelper,
    private val getGmtDateOfBirthUseCase: GetGmtDateOfBirthUseCase,
) : UseCase<Unit, Unit>(
    dispatcher = Dispatchers.IO
) {

    override suspend fun execute(input: Unit) {
        val profileResult = getProfileUseCase(Unit)
        if (profileResult !is Result2.Success) return
        val profile = profileResult.data

        // A missing place or time of birth falls back to 0.0 or 0L, so the conversion still runs,
        // using coordinates 0,0 for a missing place.
        val lat = profile.placeOfBirth?.lat ?: 0.0
        val lon = profile.placeOfBirth?.lon ?: 0.0
        val timeOfBirth = profile.dateTimeOfBirthLong ?: 0L

        val result: Result2<Long> = getGmtDateOfBirthUseCase(Triple(
            first = lat,
            second = lon,
            third = timeOfBirth
        ))

        if (result is Result2.Success) {
            val gmtDateOfBirth = result.data
            // With no current mParticle user the attribute is skipped, but the profile is still
            // saved.
            mParticleHelper.getCurrentUser()?.setUserAttribute("userDateOfBirthGmt", gmtDateOfBirth)

            saveProfileUseCase(
                profile.copy(gmtDateOfBirth = gmtDateOfBirth)
            )
        }

        if (result is Result2.Error) {
            throw GmtLoadingException()
        }
    }

    class GmtLoadingException : Exception("Can't load date of birth GMT")
}
