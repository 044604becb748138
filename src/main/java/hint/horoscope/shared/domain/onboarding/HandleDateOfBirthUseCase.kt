/*
 * Records a chosen date of birth and derives the zodiac sign from it. Both are written onto the
 * stored profile, the resulting birth timestamp is sent to mParticle, and the profile is saved.
 */
package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers
import hint.horoscope.model.profile.Profile
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.analitics.MParticleHelper
import app.usecase.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import app.livedata.event.successOr
import app.usecase.profile.GetProfileUseCase
import java.util.Date

class HandleDateOfBirthUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val mParticleHelper: MParticleHelper
) : UseCase<Date, Unit>(Dispatchers.IO) {

    override suspend fun execute(input: Date) {
        val zodiacSign = ZodiacSign.fromDate(input)
        // If loading fails, successOr falls back to Profile(). The save then writes only the sign
        // and date onto default values.
        val profile = getProfileUseCase(Unit).successOr(Profile())
        val updatedProfile = profile.copy(zodiacSign = zodiacSign, dateOfBirth = input)
        // When dateTimeOfBirthLong on the updated copy is null, mParticle is skipped, but the
        // profile is still saved.
        updatedProfile.dateTimeOfBirthLong?.let {
            mParticleHelper.setDateOfBirth(it)
        }
        saveProfileUseCase(updatedProfile)
    }
}
