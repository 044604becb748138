/*
 * Builds a TagData of profile-based strings for chat, running on the IO dispatcher. It fetches the
 * profile through GetProfileUseCase and maps it only when the result is an ApiResultSuccess; any
 * other result returns TagData.EMPTY_TAG. Most values are looked up through LocalizationHelper by
 * key, and nullable results become empty strings before all ten values are passed to TagData by
 * position.
 */
package hint.horoscope.shared.domain.chat

import kotlinx.coroutines.Dispatchers
import hint.horoscope.model.chat.TagData
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.usecases.UseCase
import localization.LocalizationHelper
import profile.GetProfileUseCase
import result.ApiResult.ApiResultSuccess
import zodiac.getLocalizationKey

class GetChatTagDataUseCase(
    private val mParticleHelper: MParticleHelper,
    private val getProfileUseCase: GetProfileUseCase,
    private val localizationHelper: LocalizationHelper
) : UseCase<Unit, TagData>(Dispatchers.IO) {

    override suspend fun execute(param: Unit): TagData {
        return loadTagData()
    }

    private suspend fun loadTagData(): TagData {
        // Both branches of this block return from loadTagData, so the let's own value is never
        // used.
        getProfileUseCase(Unit).let { profileResponse ->
            if (profileResponse is ApiResultSuccess) {
                val profileData = profileResponse.data

                val iris = profileData.name.orEmpty()
                val sisi = localizationHelper.localize("chat_personal_assistant_name")
                val isi = localizationHelper.localize("chat_personal_assistant_only_name")
                // With no zodiac sign this passes an empty key, while the plural lookup below
                // builds its key from the string "null".
                val ithe = localizationHelper.localize(
                    profileData.getZodiacSign()?.getLocalizationKey().orEmpty()
                )
                // A missing sign yields the key "null_plural"
                val chalo = localizationHelper.localize(
                    "${profileData.getZodiacSign()?.getLocalizationKey()}_plural"
                )

                // A missing birth time is passed to formatDate as 0L rather than skipped.
                val ek = mParticleHelper.formatDate(profileData.dateTimeOfBirthLong ?: 0L).toString()
                val do_ =
                    localizationHelper.localize(
                        when (profileData.relationshipStatus) {
                            RelationshipStatus.SINGLE -> "status_single_value"
                            RelationshipStatus.RELATIONSHIP -> "status_relationship_value"
                            // A null status falls back to the same key as RELATIONSHIP, and the
                            // localized text is then lowercased.
                            null -> "status_relationship_value"
                        }
                    )?.toLowerCase()
                val teen = localizationHelper.localize(
                    when (profileData.gender) {
                        Gender.MALE -> "user_gender_male"
                        Gender.FEMALE -> "user_gender_female"
                        // A null gender looks up an empty key.
                        null -> ""
                    }
                )
                val chaar = profileData.placeOfBirth?.country.orEmpty()
                // The timestamp is taken when the data is built, not when the profile was saved.
                val shein = mParticleHelper.timestamp().toString()

                // The arguments are positional, so their order must match TagData's constructor.
                return TagData(
                    iris,
                    sisi.orEmpty(),
                    isi.orEmpty(),
                    ithe.orEmpty(),
                    chalo.orEmpty(),
                    ek.orEmpty(),
                    do_.orEmpty(),
                    teen.orEmpty(),
                    chaar,
                    shein
                )
            } else {
                return TagData.EMPTY_TAG
            }
        }
    }
}
