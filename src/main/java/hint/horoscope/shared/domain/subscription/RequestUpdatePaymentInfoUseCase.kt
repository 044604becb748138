/*
 * Sends the current profile's email to the Hint API as a request to update payment info.
 */
package hint.horoscope.shared.domain.subscription

import hint.horoscope.model.paymentInfo.UpdatePaymentInfoRequest
import hint.horoscope.shared.usecases.UseCase
import app.livedata.event.dataOrNull
import app.network.api.HintApi
import app.usecase.profile.GetProfileUseCase

internal class RequestUpdatePaymentInfoUseCase(
    private val hintApi: HintApi,
    private val getProfileUseCase: GetProfileUseCase
) : UseCase<Unit, Unit>() {

    override suspend fun execute(input: Unit) {
        // If there is no profile or no email, an empty string is still sent, and the call's
        // response is discarded.
        hintApi.updatePaymentInfo(
            UpdatePaymentInfoRequest(
                getProfileUseCase.invoke(Unit).dataOrNull()?.email ?: ""
            )
        )
    }
}
