/*
 * Runs as a suspend block with a CoroutineScope receiver and is built from already checked form
 * values plus the view model. It copies the view model's existing FriendWithReport with a rebuilt
 * inner friend. It then saves that copy through saveFriendReportUseCase and only afterwards sets
 * checkResult.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator

import common.Event
import hint.horoscope.model.compatibility.Friend
import hint.horoscope.model.compatibility.UserAvatar
import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.Gender
import kotlinx.coroutines.CoroutineScope
import loading.FriendLoadingArgs
import java.util.Date

/**
 * Saves the edited friend and then publishes the arguments for the loading screen.
 */
class FriendEditViewModelCheckClickedClosure1x1(
    private val model: FriendEditViewModel,
    private val friend: Friend,
    private val gender: Gender,
    private val dob: Date,
    private val place: Place
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Falls back to BLUE_EARTH when the mapped avatar LiveData has no value yet.
        val avatar = model.avatar.value ?: UserAvatar.BLUE_EARTH
        // Requires an existing friend, because the !! throws when the view model was created
        // without one. The copy keeps the stored id and report and swaps only the inner friend's
        // name, gender, birth, place and avatar.
        val savedFriend = model.friend!!.copy(
            friend = friend.copy(
                name = model.name,
                gender = gender,
                birth = dob,
                place = place,
                avatar = avatar
            )
        )

        model.saveFriendReportUseCase.execute(savedFriend)
        // Builds a separate Friend from the same values, passed to the loading screen next to the
        // saved copy.
        val newFriend = Friend(model.name, gender, dob, place, model.avatar.value ?: UserAvatar.BLUE_EARTH)
        // Set only after the save has returned, so the loading screen receives the id of the
        // record just written.
        model.checkResult.value = Event(
            FriendLoadingArgs(
                savedFriend.id,
                newFriend,
                model.profile,
                savedFriend
            )
        )
    }
}
