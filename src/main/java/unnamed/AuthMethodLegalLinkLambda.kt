package unnamed

import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorFragment
import kotlin.jvm.internal.Lambda

// 0 opens the privacy notice, 1 opens the EULA.
class AuthMethodLegalLinkLambda(
    val `for`: Int,
    val `this$0`: Any
) : Lambda<Unit>(0), () -> Unit {
  override fun invoke() {
    when (`for`) {
      0 -> (`this$0` as AuthMethodSelectorFragment).viewModel.privacyClicked()
      1 -> (`this$0` as AuthMethodSelectorFragment).viewModel.eulaClicked()
      else -> throw NullPointerException()
    }
  }
}
