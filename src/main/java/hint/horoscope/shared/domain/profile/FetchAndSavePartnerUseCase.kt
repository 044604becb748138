/*
 * Builds a "my partner" compatibility report from the partner attributes fetched for the current
 * user id, then stores it. A stored boolean flag gates each run. The flag is set after the save
 * call or when the attributes cannot be parsed. It is not set when the attributes or the report
 * cannot be obtained, so those cases run again on the next call. execute only delegates to
 * fetchAndSavePartner.
 */
package hint.horoscope.shared.domain.profile

import app.settings.KeyValueStore
import app.livedata.event.dataOrNull
import app.settings.ResourcesProvider
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.astrology.R
import hint.horoscope.db.entity.FriendWithReport
import hint.horoscope.model.compatibility.Friend
import hint.horoscope.model.compatibility.UserAvatar
import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.model.profile.ProfileKt
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.compatibility.CreateFriendReportUseCase
import hint.horoscope.shared.domain.compatibility.SaveFriendReportUseCase
import hint.horoscope.shared.usecases.UseCase
import java.util.Date

class FetchAndSavePartnerUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val mParticleHelper: MParticleHelper,
    private val getUserAttributesUseCase: GetUserAttributesUseCase,
    private val createFriendReportUseCase: CreateFriendReportUseCase,
    private val saveFriendReportUseCase: SaveFriendReportUseCase,
    private val resourcesProvider: ResourcesProvider,
    private val keyValRepo: KeyValueStore
) : UseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit) {
        fetchAndSavePartner()
    }

    suspend fun fetchAndSavePartner() {
        if (keyValRepo.getBoolean("PARTNER_ALREADY_FETCHED_KEY", false)) return

        // If there is no profile, a default Profile is used, so the gender may be null and is
        // defaulted below.
        val myProfile = getProfileUseCase.invoke(Unit).dataOrNull() ?: Profile()
        val allUserAttributes = getUserAttributesUseCase.invoke(mParticleHelper.getCurrentUserId()).dataOrNull() ?: return

        // A missing key, a value that is not a String (failed cast) or an unparsable number throws
        // and ends in the catch block.
        val partner = try {
            val address = allUserAttributes["partnerAddress"] as String
            val lat = (allUserAttributes["partnerPlaceOfBirthLat"] as String).toDouble()
            val lon = (allUserAttributes["partnerPlaceOfBirthLon"] as String).toDouble()
            // The birth date is read as seconds and multiplied by 1000 for Date, which takes
            // milliseconds; for example, 86400 becomes 86,400,000 ms.
            val dateOfBirth = (allUserAttributes["partnerDateOfBirth"] as String).toLong()
            // The value is not used, but a missing or unparsable one aborts the import
            (allUserAttributes["partnerDateOfBirthGmt"] as String).toLong()
            // The partner gets the opposite of the user's gender, with FEMALE assumed when the
            // user's gender is unknown.
            val partnerGender = ProfileKt.opposite(myProfile.gender ?: Gender.FEMALE)
            Friend(
                resourcesProvider.getString(R.string.compatibilityMyPartner),
                partnerGender,
                Date(1000 * dateOfBirth),
                Place(
                    System.currentTimeMillis().toString(),
                    address,
                    lat,
                    lon,
                    "",
                    "",
                    "",
                    ""
                ),
                UserAvatar.getRandomAvatarForGender(partnerGender),
            )
        } catch (e: Throwable) {
            // Malformed attributes still mark the partner as fetched, so the same data is not
            // parsed again on later calls.
            keyValRepo.putBoolean("PARTNER_ALREADY_FETCHED_KEY", true)
            return
        }
        // If the report cannot be created, the method returns without setting the flag, so the
        // next call retries.
        val partnerReport = createFriendReportUseCase.invoke(
            partner
        ).dataOrNull() ?: return
        val friendWithReport = FriendWithReport(
            0L,
            partner,
            partnerReport,
            myProfile,
        )
        saveFriendReportUseCase.invoke(
            friendWithReport
        )
        // The flag is set after the save call regardless of what that call returns, because its
        // result is not checked.
        keyValRepo.putBoolean("PARTNER_ALREADY_FETCHED_KEY", true)
    }
}
