package app.chat.adapter

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import io.smooch.core.Message
import hint.horoscope.astrology.util.postToParentAt
import java.util.Date

// Widens the view's touch area by extraPadding px on each side (TouchAreaExpander, through its parent)
fun View.expandTouchArea(extraPadding: Int) = postToParentAt(extraPadding)

// Sets the view's margins (HintTabBar in scrollable mode)
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
    requestLayout()
}

// The time of day in the device's 12/24-hour format
fun Date.formatToTime(context: Context): String = DateFormat.getTimeFormat(context).format(this)

// The messages the user sees: those the app sends itself with metadata (subscription info) stay hidden
fun removeMetadata(messages: List<Message>): List<Message> = messages.filter { it.metadata.isNullOrEmpty() }

// The app's hidden message telling the astrologers the user's subscription, with the user's id (a new
// conversation) or first name (after each message the user sends)
fun createSubscriptionMessage(subscription: String, user: Any?) =
    Message("Subscription: $subscription", null, mapOf("subscription" to subscription, "user" to user.toString()))
