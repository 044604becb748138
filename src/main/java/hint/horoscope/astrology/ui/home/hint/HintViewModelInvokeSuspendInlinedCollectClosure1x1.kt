package hint.horoscope.astrology.ui.home.hint

import hint.horoscope.model.profile.Profile
import kotlinx.coroutines.flow.FlowCollector

class HintViewModelInvokeSuspendInlinedCollectClosure1x1(
    private val closure: HintViewModelClosure
) : FlowCollector<Result<Profile>> {
    override suspend fun emit(value: Result<Profile>) {
        closure.viewModel.flagState.postValue(true)

        if (value.isSuccess) {
            val profile = value.getOrThrow()
            val gmtDateOfBirth = profile.gmtDateOfBirth
            // Horoscopes are reloaded only when the birth date has changed
            if (closure.viewModel.lastDateOfBirth != gmtDateOfBirth) {
                closure.viewModel.lastDateOfBirth = profile.gmtDateOfBirth ?: 0L
                closure.viewModel.updateHoroscopes()
            }
        }

        closure.viewModel.flagState.postValue(false)
    }
}
