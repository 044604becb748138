/*
 * Looks up the friend report for reportId and, only if data comes back, builds a
 * delete-confirmation popup from Event-wrapped YesNoPopupArgs in DELETE mode. It runs as a suspend
 * function that takes a CoroutineScope it does not use, and it carries reportId as the popup tag.
 */
package hint.horoscope.astrology.ui.home.compatibility.tutorial

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.common.YesNoPopupAlert
import kotlinx.coroutines.CoroutineScope
import common.Event
import resultextensions.dataOrNull

/**
 * Loads the friend's report and asks the user to confirm its removal.
 */
class CompatibilityTutorialViewModelRemoveReportClickedClosure(
    val viewModel: CompatibilityTutorialViewModel,
    val reportId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val friend = viewModel.getFriendReportUseCase.execute(reportId).dataOrNull()
        // A failed or empty lookup makes dataOrNull return null, so no popup appears; otherwise
        // every "%@" in the title and message strings is replaced by the friend's name.
        friend?.let {
            viewModel.yesNoPopup.l(
                Event(
                    YesNoPopupAlert.YesNoPopupArgs(
                        title = viewModel.resourcesProvider.getString(R.string.compatibilityDeleteX)
                            .replace("%@", friend.friend.name),
                        message = viewModel.resourcesProvider.getString(R.string.compatibilityAreYouSureYouWantToDeleteX)
                            .replace("%@", friend.friend.name),
                        noLabel = viewModel.resourcesProvider.getString(R.string.cancel_title),
                        yesLabel = viewModel.resourcesProvider.getString(R.string.compatibilityDelete),
                        mode = YesNoPopupAlert.YesNoPopupMode.DELETE,
                        tag = reportId
                    )
                )
            )
        }
    }
}
