/*
 * Routes a tap on one of the auth selector's legal links to the matching view model action.
 */
package unnamed

import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorFragment
import kotlin.jvm.internal.Lambda

// 0 opens the privacy notice, 1 opens the EULA.
class AuthMethodLegalLinkLambda(
    val which: Int,
    val fragment: AuthMethodSelectorFragment
) : Lambda<Unit>(0), () -> Unit {
  override fun invoke() {
    // The constructor index picks the action; any index other than 0 or 1 throws
    // NullPointerException.
    when (which) {
      0 -> fragment.viewModel.privacyClicked()
      1 -> fragment.viewModel.eulaClicked()
      else -> throw NullPointerException()
    }
  }
}
