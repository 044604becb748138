/*
 * Exposes sendEmail as a suspend function value taking a CoroutineScope, which it ignores.
 */
package hint.horoscope.astrology.ui.onboarding.subscription.cardrestore

import kotlinx.coroutines.CoroutineScope

class CardRestoreViewModelResendEmailClosure(
    private val viewModel: CardRestoreViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendEmail()
    }
}
