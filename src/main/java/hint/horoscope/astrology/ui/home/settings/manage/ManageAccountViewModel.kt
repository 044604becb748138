/*
 * Publishes the current user id from MParticleHelper as string LiveData for the manage-account
 * screen.
 */
package hint.horoscope.astrology.ui.home.settings.manage

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.analitics.MParticleHelper

class ManageAccountViewModel(
    private val mParticleHelper: MParticleHelper
) : BaseViewModel() {

    /**
     * The builder block runs when an observer first becomes active and emits one value.
     */
    val mPid: LiveData<String> = liveData {
        emit(mParticleHelper.getCurrentUserId().toString())
    }
}
