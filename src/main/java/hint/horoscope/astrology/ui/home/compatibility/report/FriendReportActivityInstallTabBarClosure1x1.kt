/*
 * Maps a relation tab selection to the matching report type and sets it on the activity's view
 * model.
 */
package hint.horoscope.astrology.ui.home.compatibility.report

import hint.horoscope.db.entity.ReportType
import hint.horoscope.model.compatibility.FriendRelationType

/** Switches the shown report type when a relation tab is selected. */
class FriendReportActivityInstallTabBarClosure1x1(val activity: FriendReportActivity) : (FriendRelationType) -> Unit {

    override fun invoke(selected: FriendRelationType) {
        // Only ROMANTIC and FRIENDSHIP change the report type. Any other relation type leaves the
        // current one unchanged.
        when(selected){
            FriendRelationType.ROMANTIC -> {
                activity.viewModel.setReportType(ReportType.ROMANTIC)
            }
            FriendRelationType.FRIENDSHIP -> {
                activity.viewModel.setReportType(ReportType.FRIENDSHIP)
            }
            else -> {
            }
        }
    }

}
