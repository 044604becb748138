/*
 * Handles the outcome of a subscription restore for BaseSubscriptionViewModel. It first ends the
 * loading state. On success it launches follow-up work in the view model's scope. On failure it
 * raises a one-off dialog event built from error title, message and OK string resources.
 */
package hint.horoscope.astrology.ui.onboarding.subscription

import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import hint.horoscope.astrology.R
import kotlinx.coroutines.launch

internal class BaseSubscriptionViewModelRestoreSubscriptionClosure2(
    private val viewModel: BaseSubscriptionViewModel
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        // Cleared first so loading stops whichever branch runs.
        viewModel.isLoading.postValue(false)
        if (result.isSuccess) {
            viewModel.viewModelScope.launch(
                block = BaseSubscriptionViewModelRestoreSubscriptionSpecialInlinedOnSuccessLambda2x1(viewModel)
            )
        }
        if (result.exceptionOrNull() != null) {
            viewModel.dialogEvent.value = Event(
                Triple(
                    R.string.purchase_error_title,
                    R.string.paywall_restore_error_message,
                    R.string.ok_title
                )
            )
        }
    }
}
