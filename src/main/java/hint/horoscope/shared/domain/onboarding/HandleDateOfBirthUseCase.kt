package hint.horoscope.shared.domain.onboarding

import ej.u2c9u2c9
import hint.horoscope.model.profile.Profile
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import j.successOr
import lh.GetProfileUseCase
import java.util.Date

class HandleDateOfBirthUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val mParticleHelper: MParticleHelper
) : UseCase<Date, Unit>(u2c9u2c9.c) {

    override suspend fun execute(input: Date) {
        val date = input
        val zodiacSign = ZodiacSign.fromDate(date)
        val pr = getProfileUseCase(Unit)
        val profile = pr.successOr(Profile())
        val updatedProfile = profile.copy(zodiacSign = zodiacSign, dateOfBirth = date)
        updatedProfile.dateTimeOfBirthLong?.let {
            mParticleHelper.setDateOfBirth(it)
        }
        saveProfileUseCase(updatedProfile)
    }
}
