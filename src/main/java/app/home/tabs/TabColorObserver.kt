/*
 * Recolors the four tab icons and labels on the home screen each time the observed tab value
 * changes. Each call first paints every tab in the normal color and then repaints only the current
 * tab in the selected color, so no earlier highlight survives. A null tab leaves all four normal.
 * Choosing the chat tab also hides the chat badge and clears the app's notifications.
 */
package app.home.tabs

import android.app.NotificationManager
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.Observer
import hint.horoscope.astrology.ui.home.HomeActivity
import hint.horoscope.astrology.ui.home.HomeTab
import kotlinx.android.synthetic.main.activity_home.*

class TabColorObserver(
        private val activity: HomeActivity,
        private val normalColor: Int,
        private val selectedColor: Int
) : Observer<HomeTab?> {

    override fun onChanged(tab: HomeTab?) {
        // Resetting every tab before highlighting means the observer never has to remember which
        // tab was highlighted before.
        activity.hintIco.imageTintList = ColorStateList.valueOf(normalColor)
        activity.hintText.setTextColor(normalColor)

        activity.compatibilityIco.imageTintList = ColorStateList.valueOf(normalColor)
        activity.compatibilityText.setTextColor(normalColor)

        activity.youIco.imageTintList = ColorStateList.valueOf(normalColor)
        activity.youText.setTextColor(normalColor)

        activity.chatIco.imageTintList = ColorStateList.valueOf(normalColor)
        activity.chatText.setTextColor(normalColor)

        // When the tab is null this block is skipped and all tabs keep the normal color.
        tab?.apply {
            when (tab) {
                HomeTab.HINT -> {
                    activity.hintIco.imageTintList = ColorStateList.valueOf(selectedColor)
                    activity.hintText.setTextColor(selectedColor)
                }
                HomeTab.COMPATIBILITY -> {
                    activity.compatibilityIco.imageTintList = ColorStateList.valueOf(selectedColor)
                    activity.compatibilityText.setTextColor(selectedColor)
                }
                HomeTab.YOU -> {
                    activity.youIco.imageTintList = ColorStateList.valueOf(selectedColor)
                    activity.youText.setTextColor(selectedColor)
                }
                HomeTab.CHAT -> {
                    activity.chatIco.imageTintList = ColorStateList.valueOf(selectedColor)
                    activity.chatText.setTextColor(selectedColor)
                    activity.apply {
                        // The badge becomes INVISIBLE, so it keeps its layout space, and cancelAll
                        // removes every notification this app has posted, not only chat ones.
                        chat_notification.visibility = View.INVISIBLE
                        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
                    }
                }
            }
        }
    }

}
