/*
 * Reads the current user's id and the onboarding feature value for that id, each emitted once into
 * its own LiveData.
 */
package hint.horoscope.astrology.ui.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper

class DeveloperSettingsViewModel(
    mParticleHelper: MParticleHelper,
    optimizelyHelper: OptimizelyHelper
) : ViewModel() {
    val mpId = liveData {
        // With no current user, toString on the null id emits the text null.
        emit(mParticleHelper.getCurrentUser()?.id.toString())
    }

    val optimizelyValue = liveData {
        // With no current user, the lookup uses id 0.
        emit(optimizelyHelper.getOnBoardingFeature(mParticleHelper.getCurrentUser()?.id ?: 0))
    }
}
