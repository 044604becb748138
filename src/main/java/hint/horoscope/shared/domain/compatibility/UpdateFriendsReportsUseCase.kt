/*
 * Regenerates each saved friend entry's report against the current user profile. It reads the
 * entries from the friends DAO, creates a new report for each friend, and saves each success with
 * the profile copied in as its user.
 */
package hint.horoscope.shared.domain.compatibility

import app.database.DatabaseHolder
import app.livedata.event.dataOrNull
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class UpdateFriendsReportsUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val saveFriendReportUseCase: SaveFriendReportUseCase,
    private val createFriendReportUseCase: CreateFriendReportUseCase,
) : UseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit) {
        val friendsWithReport = DatabaseHolder.database.friendsDao().getAll()
        // If the profile lookup yields no data, an empty default Profile is used for the
        // comparison and stored instead.
        val profile = getProfileUseCase(Unit).dataOrNull() ?: Profile()
        // Skip entries whose birth data is identical to the user's own profile
        friendsWithReport.filterNot { friendReport ->
            friendReport.user.run {
                gender == profile.gender &&
                        name == profile.name &&
                        dateOfBirth == profile.dateOfBirth &&
                        timeOfBirth == profile.timeOfBirth &&
                        placeOfBirth?.placeId == profile.placeOfBirth?.placeId
            }
        }.map {
            // coroutineScope returns only after its async child finishes, so reports are created
            // one friend at a time and each Deferred is already complete when awaitAll runs.
            coroutineScope {
                async {
                    val friendReport =
                        createFriendReportUseCase(it.friend).dataOrNull()

                    // A null report is dropped by filterNotNull, so that entry is not saved.
                    friendReport?.let { report ->
                        it.copy(
                            report = report,
                            user = profile
                        )
                    }
                }
            }
        }.awaitAll().filterNotNull().forEach {
            saveFriendReportUseCase(it)
        }
    }
}
