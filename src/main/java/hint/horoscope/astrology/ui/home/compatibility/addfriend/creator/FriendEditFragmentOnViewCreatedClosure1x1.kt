/*
 * A suspend block that receives a CoroutineScope but does not use it. It reads the theme from the
 * fragment's context to choose which animation resource to work with.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator

import com.airbnb.lottie.u2bd
import hint.horoscope.astrology.R
import hint.horoscope.astrology.util.isDarkMode
import kotlinx.coroutines.CoroutineScope

// Preloads the loading animation that matches the current theme
class FriendEditFragmentOnViewCreatedClosure1x1(
    private val fragment: FriendEditFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.requireContext()
        val isDark = fragment.requireContext().isDarkMode
        // Dark mode selects loading_dark and light mode selects loading_light, so each call
        // touches only one of the two resources.
        val lottieRawFile = if (isDark) R.raw.loading_dark else R.raw.loading_light

        // Both u2bd calls get the same context and resource id, and the value returned by h is
        // passed to e.
        val spec = u2bd.h(context, lottieRawFile)
        u2bd.e(context, lottieRawFile, spec)
    }
}
