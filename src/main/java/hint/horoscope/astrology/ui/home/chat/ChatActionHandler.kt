/*
 * Runs one of two ChatFragment reactions to a Unit event, chosen by kind: kind 0 stops observing
 * the view model's toast on the view lifecycle and re-runs premium setup, and kind 1 starts a
 * subscription from the host activity.
 */
package hint.horoscope.astrology.ui.home.chat

// kind selects which of the fragment's event handlers this instance acts as
class ChatActionHandler(
    private val kind: Int,
    private val target: Any,
) : Function1<Unit, Unit> {

    override fun invoke(it: Unit) {
        when (kind) {
            0 -> {
                (target as ChatFragment).apply {
                    viewModel.toast.removeObservers(viewLifecycleOwner)
                    initPremiumState()
                }
            }
            1 -> {
                (target as ChatFragment).apply {
                    viewModel.subscribe(requireActivity())
                }
            }
            else -> {
                // Any kind other than 0 or 1 throws here.
                throw NullPointerException()
            }
        }
    }

}
