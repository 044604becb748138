/*
 * Builds a compatibility report for a friend from the signed-in user's profile, the friend's birth
 * data and a server call. First it loads the profile. Then another use case converts the friend's
 * birth moment and place to a GMT birth value. Both birth values, both genders, the friend's name,
 * the locale's API language and the analytics session id then go to the API in one request. A
 * missing profile or GMT birth value throws at once.
 */
package hint.horoscope.shared.domain.compatibility

import app.core.common.getApiLanguage
import app.livedata.event.Result2
import app.livedata.event.dataOrNull
import app.network.api.HintApi
import app.settings.ResourcesProvider
import app.usecase.profile.GetProfileUseCase
import com.haroldadmin.cnradapter.NetworkResponse
import hint.horoscope.model.compatibility.Friend
import hint.horoscope.model.compatibility.FriendReport
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.ProfileKt
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import hint.horoscope.shared.usecases.UseCase

class CreateFriendReportUseCase(
    private val hintApi: HintApi,
    private val getProfileUseCase: GetProfileUseCase,
    private val resourcesProvider: ResourcesProvider,
    private val getGmtDateOfBirthUseCase: GetGmtDateOfBirthUseCase,
    private val mParticleHelper: MParticleHelper,
) : UseCase<Friend, FriendReport>() {

    override suspend fun execute(friend: Friend): FriendReport {
        // Any result other than Success, or a Success with null data, stops the call before any
        // network work.
        val profile = (getProfileUseCase(Unit) as? Result2.Success)
            ?.data
            ?: throw Exception("Request exception")

        // Missing coordinates are passed as 0.0, so a friend without a resolved place still gets a
        // GMT value.
        val friendGmtDateOfBirth = getGmtDateOfBirthUseCase(
            Triple(
                friend.place.lat ?: 0.0,
                friend.place.lon ?: 0.0,
                ProfileKt.getDateOfBirthLong(friend.birth),
            )
        ).dataOrNull() ?: throw Exception("Can't get friend gmt dob")

        // A missing user birth value is sent as 0 and a missing gender as FEMALE. Only a
        // NetworkResponse.Success passes the cast; any other response type throws.
        return (hintApi.createFriendReport(
            myBirth = profile.gmtDateOfBirth ?: 0,
            friendBirth = friendGmtDateOfBirth,
            myGender = (profile.gender ?: Gender.FEMALE).formattedForApi,
            friendGender = friend.gender.formattedForApi,
            friendName = friend.name,
            language = getApiLanguage(resourcesProvider.locale),
            sessionId = mParticleHelper.getSessionId(),
        ) as NetworkResponse.Success).body
    }
}
