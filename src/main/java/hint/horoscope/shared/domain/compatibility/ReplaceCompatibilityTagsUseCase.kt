/*
 * Fills the placeholder tags in a stored friend report with readable text. For the romantic and
 * the friendship sections it walks every planet entry. In each planet's base info and description
 * it swaps sign tags for the user's and friend's signs, then runs one shared pass for pronoun,
 * friend-name and user-name tags. Content titles and points get only that shared pass. The
 * friend's gender picks localized pronoun strings, and the profile supplies the user's name.
 */
package hint.horoscope.shared.domain.compatibility

import kotlinx.coroutines.Dispatchers
import hint.horoscope.astrology.R
import hint.horoscope.db.entity.FriendWithReport
import hint.horoscope.model.compatibility.CompatibilityInfo
import hint.horoscope.model.compatibility.Friend
import hint.horoscope.model.compatibility.FriendReport
import hint.horoscope.model.compatibility.PlanetInfo
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.usecases.UseCase
import app.core.common.doCapital
import app.livedata.event.dataOrNull
import app.settings.ResourcesProvider
import app.usecase.profile.GetProfileUseCase

class ReplaceCompatibilityTagsUseCase(
    private val resourcesProvider: ResourcesProvider,
    private val getProfileUseCase: GetProfileUseCase,
) : UseCase<ReplaceCompatibilityTagsUseCase.ReplaceCompatibilityTagsArgs, FriendReport>(Dispatchers.IO) {

    data class ReplaceCompatibilityTagsArgs(
        val friendWithReport: FriendWithReport,
    )

    override suspend fun execute(input: ReplaceCompatibilityTagsArgs): FriendReport {
        with(input.friendWithReport) {
            // A missing profile does not fail the call; a default Profile is used instead, and
            // [name] becomes an empty string when its name is null.
            val profile = getProfileUseCase(Unit).dataOrNull() ?: Profile()
            // The two rewritten sections are passed positionally, so they fill the first two
            // parameters of the report's copy; all other report fields are kept as they are.
            return report.copy(
                replaceInfoTags(friend, profile, report.romantic),
                replaceInfoTags(friend, profile, report.friendship),
            )
        }
    }

    private fun replaceInfoTags(
        friend: Friend,
        profile: Profile,
        compatibilityInfo: CompatibilityInfo
    ): CompatibilityInfo {
        // Every planet's text is given the whole planet list, so a sun entry's text can also
        // resolve moon, venus or mercury sign tags.
        val readyPlanets = compatibilityInfo.planetsInfo.map {
            it.copy(
                baseInfo = replacePlanetTags(
                    it.baseInfo,
                    profile,
                    friend,
                    compatibilityInfo.planetsInfo
                ),
                description = replacePlanetTags(
                    it.description,
                    profile,
                    friend,
                    compatibilityInfo.planetsInfo
                ),
                content = it.content.map {
                    // Content titles and points only get gender and name replacement, so a sign
                    // tag inside them is left as written.
                    it.copy(
                        title = replaceGenderAndNameTags(
                            it.title, profile, friend),
                        pointsTexts = it.pointsTexts.map {
                            replaceGenderAndNameTags(it, profile, friend)
                        }
                    )
                }
            )
        }
        return compatibilityInfo.copy(
            planetsInfo = readyPlanets,
        )
    }

    private fun replacePlanetTags(
        baseInfo: String,
        profile: Profile,
        friend: Friend,
        planetInfoList: List<PlanetInfo>
    ): String {
        var baseInfo1 = baseInfo

        // Planet names must match exactly, in lower case. The first matching entry is used, and
        // when a planet is absent its tags stay in the text unchanged.
        val sunPlanetInfo = planetInfoList.find { it.planet == "sun" }
        val moonPlanetInfo = planetInfoList.find { it.planet == "moon" }
        val venusPlanetInfo = planetInfoList.find { it.planet == "venus" }
        val mercuryPlanetInfo = planetInfoList.find { it.planet == "mercury" }

        // Example: with sun userSign Leo and partnerSign Aries, "[sun_sign] vs [friend_sun_sign]"
        // becomes "Leo vs Aries". The two tags never overlap, because each starts with its own
        // opening bracket.
        sunPlanetInfo?.let {
            baseInfo1 = baseInfo1
                .replace("[sun_sign]", it.userSign)
                .replace("[friend_sun_sign]", it.partnerSign)
        }

        moonPlanetInfo?.let {
            baseInfo1 = baseInfo1
                .replace("[moon_sign]", it.userSign)
                .replace("[friend_moon_sign]", it.partnerSign)
        }

        venusPlanetInfo?.let {
            baseInfo1 = baseInfo1
                .replace("[venus_sign]", it.userSign)
                .replace("[friend_venus_sign]", it.partnerSign)
        }

        mercuryPlanetInfo?.let {
            baseInfo1 = baseInfo1
                .replace("[mercury_sign]", it.userSign)
                .replace("[friend_mercury_sign]", it.partnerSign)
        }

        return replaceGenderAndNameTags(baseInfo1, profile, friend)
    }

    private fun replaceGenderAndNameTags(
        text: String,
        profile: Profile,
        friend: Friend,
    ): String {
        // Tags use the typographic apostrophe ’, so a tag typed with a straight quote does not
        // match. Example: for a FEMALE friend named Ann, "[friend’s_name] and
        // [friend’s_gender_himher]" becomes "Ann’s and " followed by the compatibilityHer string.
        return text
            .replace("[friend’s_gender_identity]", when(friend.gender) {
                Gender.MALE -> resourcesProvider.getString(R.string.compatibilityHe)
                Gender.FEMALE -> resourcesProvider.getString(R.string.compatibilityShe)
            })
            .replace("[friend’s_gender_he/she]", when(friend.gender) {
                Gender.MALE -> resourcesProvider.getString(R.string.compatibilityHe)
                Gender.FEMALE -> resourcesProvider.getString(R.string.compatibilityShe)
            })
            .replace("[friend’s_gender_hisher]", when(friend.gender) {
                Gender.MALE -> resourcesProvider.getString(R.string.compatibilityHis)
                Gender.FEMALE -> resourcesProvider.getString(R.string.compatibilityHer)
            })
            .replace("[friend’s_gender_himher]", when(friend.gender) {
                Gender.MALE -> resourcesProvider.getString(R.string.compatibilityHim)
                Gender.FEMALE -> resourcesProvider.getString(R.string.compatibilityHer)
            })
            .replace("[friend’s_gender_identity_capitalized]", when(friend.gender) {
                Gender.MALE -> resourcesProvider.getString(R.string.compatibilityHe).let(::doCapital)
                Gender.FEMALE -> resourcesProvider.getString(R.string.compatibilityShe).let(::doCapital)
            })
            .replace("[friend’s_gender_hisher_capitalized]", when(friend.gender) {
                Gender.MALE -> resourcesProvider.getString(R.string.compatibilityHis).let(::doCapital)
                Gender.FEMALE -> resourcesProvider.getString(R.string.compatibilityHer).let(::doCapital)
            })
            .replace("[friend’s_gender_himher_capitalized]", when(friend.gender) {
                Gender.MALE -> resourcesProvider.getString(R.string.compatibilityHim).let(::doCapital)
                Gender.FEMALE -> resourcesProvider.getString(R.string.compatibilityHer).let(::doCapital)
            })
            .replace("[friend_name]", friend.name)
            .replace("[friend’s_name]", "${friend.name}’s")
            .replace("[name]", profile.name ?: "")
    }
}
