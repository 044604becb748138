package hint.horoscope.shared.domain.compatibility

import api.HintApi
import hint.horoscope.model.compatibility.Friend
import hint.horoscope.model.compatibility.FriendReport
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.getDateOfBirthLong
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import hint.horoscope.shared.usecases.UseCase
import language.getApiLanguage
import network.NetworkResponse
import profile.GetProfileUseCase
import resources.ResourcesProvider
import result.ApiResult
import util.getValueOrNull

class CreateFriendReportUseCase(
    private val hintApi: HintApi,
    private val getProfileUseCase: GetProfileUseCase,
    private val resourcesProvider: ResourcesProvider,
    private val getGmtDateOfBirthUseCase: GetGmtDateOfBirthUseCase,
    private val mParticleHelper: MParticleHelper,
) : UseCase<Friend, FriendReport>() {

    override suspend fun execute(friend: Friend): FriendReport {
        val profile = (getProfileUseCase(Unit) as? ApiResult.Success)
            ?.value
            ?: throw Exception("Request exception")

        val friendGmtDateOfBirth = getGmtDateOfBirthUseCase(
            Triple(
                friend.place.lat ?: 0.0,
                friend.place.lon ?: 0.0,
                friend.birth.getDateOfBirthLong(),
            )
        ).getValueOrNull() ?: throw Exception("Can't get friend gmt dob")

        return (hintApi.createFriendReport(
            myBirth = profile.gmtDateOfBirth ?: 0,
            friendBirth = friendGmtDateOfBirth,
            myGender = (profile.gender ?: Gender.FEMALE).formattedForApi,
            friendGender = friend.gender.formattedForApi,
            friendName = friend.name,
            language = getApiLanguage(resourcesProvider.getLinkPatterns()),
            sessionId = mParticleHelper.getSessionId(),
        ) as NetworkResponse.Success).body
    }
}
