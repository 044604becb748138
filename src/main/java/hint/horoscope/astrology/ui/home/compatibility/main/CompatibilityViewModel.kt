/*
 * Decides which compatibility screen opens first. On creation, a viewModelScope coroutine gives a
 * loaded profile that lacks an avatar a random avatar based on gender, and saves it. It then loads
 * the friends list and emits a single Destination event, which the fragment reads through
 * destination.
 */
package hint.horoscope.astrology.ui.home.compatibility.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.Event
import compatibility.GetCompatibilityFriendsUseCase
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.compatibility.UserAvatar
import hint.horoscope.model.profile.Gender
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import kotlinx.coroutines.launch
import profile.GetProfileUseCase
import results.successOrNull

class CompatibilityViewModel(
    private val getCompatibilityFriendsUseCase: GetCompatibilityFriendsUseCase, private val getProfileUseCase:GetProfileUseCase,private val saveProfileUseCase: SaveProfileUseCase,


) : BaseViewModel() {
    private val mutableDestination = MutableLiveData<Event<Destination>>()
    val destination: LiveData<Event<Destination>> get() = mutableDestination

    init {
        viewModelScope.launch {
            val profile = getProfileUseCase(Unit).successOrNull()
            // This is also true when the profile failed to load and profile is null. The copy
            // below then yields null, so nothing is saved.
            if (profile?.userAvatar==null){
                val avatar=profile?.copy(userAvatar = UserAvatar.getRandomAvatarForGender(profile.gender?:Gender.FEMALE))
                if (avatar != null) {
                    saveProfileUseCase(avatar)
                }
            }

            val userInfoList = getCompatibilityFriendsUseCase(Unit).successOrNull()
            // The threshold is strict. An empty list, exactly 3 friends or a failed load (null)
            // all lead to TUTORIAL, while 4 or more friends lead to LIST_OF_FRIENDS.
            if (userInfoList!=null && userInfoList.size > 3){
                mutableDestination.l(Event(Destination.LIST_OF_FRIENDS))
            }else{
                mutableDestination.l(Event(Destination.TUTORIAL))
            }
        }
    }

    enum class Destination {
        TUTORIAL, LIST_OF_FRIENDS
    }
}
