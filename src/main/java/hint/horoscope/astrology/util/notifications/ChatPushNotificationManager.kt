/*
 * Turns a chat message payload received by broadcast into a high-priority, messaging-style
 * notification that reopens the app's chat. handleBroadcastPayload reads the payload and registers
 * the notification channel on Android O and later. It then loads the sender's avatar with Glide
 * and waits for the result. On success the Glide listener calls showChatNotification with the
 * avatar; on any exception the bundled ic_irene drawable is decoded and used instead.
 * showChatNotification builds the tap intent from the destination field and posts the notification
 * under a fixed id.
 */
package hint.horoscope.astrology.util.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.HomeActivity
import hint.horoscope.astrology.ui.splash.LauncherActivity
import hint.horoscope.astrology.util.DeepLinks
import hint.horoscope.model.notification.FcmChatMessagePayload

class ChatPushNotificationManager(private val context: Context) {
    /**
     * Chooses which activity the notification opens. It is read on each showChatNotification call,
     * so it must be set before the payload is handled.
     */
    @JvmField var destination: Destination = Destination.LAUNCHER

    fun showChatNotification(payload: FcmChatMessagePayload, bitmap: Bitmap) {
        val intent = if (destination == Destination.LAUNCHER) Intent(
                context, LauncherActivity::class.java)
        else Intent(context, HomeActivity::class.java)
        intent.putExtra(DeepLinks.OPEN_CHAT_DEEP_LINK.deeplink,
                DeepLinks.OPEN_CHAT_DEEP_LINK.deeplink)
        // With both flags, an existing instance of the target activity is brought to the front and
        // receives the intent, rather than a new copy being stacked on top.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

        val taskStackBuilder = TaskStackBuilder.create(context)
        taskStackBuilder.addNextIntentWithParentStack(intent)

        // This id must match the channel registered in handleBroadcastPayload, because on Android
        // O and later a notification posted to an unregistered channel is not shown.
        val channelId = "hint_chanel_id"
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // each time. FLAG_IMMUTABLE is added only from API 23 (M), where it exists.
        val pendingIntent = taskStackBuilder.getPendingIntent(0,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT
        )
        // A null or empty sender name falls back to the personal-assistant string, so a name of ""
        // shows that resource text.
        val name = payload.name.takeUnless { it.isNullOrEmpty() }
                ?: context.getString(R.string.chat_personal_assistant_name)
        val person = Person.Builder()
                .setName(name)
                .setImportant(true)
                .setIcon(IconCompat.createWithBitmap(bitmap)).build()

        val builder = NotificationCompat.Builder(context, channelId)
        builder.setSmallIcon(R.drawable.ic_notif)
        builder.setContentTitle(person.name)
        builder.setContentIntent(pendingIntent)
        builder.setLargeIcon(bitmap)
        builder.setAutoCancel(true)
        val messagingStyle = NotificationCompat.MessagingStyle(person)
        messagingStyle.setConversationTitle(context.getString(R.string.guidance_title))
        // A null message is shown as empty text, stamped with the current time.
        messagingStyle.addMessage(payload.message.orEmpty(), System.currentTimeMillis(), person)
        builder.setStyle(messagingStyle)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Because the id is always 0, each new chat notification replaces the previous one instead
        // of stacking.
        notificationManagerCompat.notify(0, builder.build())
    }

    fun handleBroadcastPayload(intent: Intent) {
        // If no FcmChatMessagePayload is stored under "broadcast_payload", nothing is shown.
        val payload: FcmChatMessagePayload? = intent.getSerializableExtra("broadcast_payload") as FcmChatMessagePayload?
        payload ?: return
        val channelId = "hint_chanel_id"

        // Create the NotificationChannel if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again does not duplicate the channel; it only
            // updates its name and description, so this runs on every broadcast.
            val appName = context.getString(R.string.app_name)
            val descriptionText = context.getString(R.string.guidance_title)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, appName, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        try {
            // get() blocks the calling thread until the load finishes. A failed load makes get()
            // throw, which lands in the catch below.
            Glide.with(context)
                    .asBitmap()
                    .listener(object : RequestListener<Bitmap?> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap?>,
                                isFirstResource: Boolean,
                        ): Boolean {
                            // Returning false lets Glide continue its normal failure path, so
                            // get() throws and the fallback avatar is used.
                            return false
                        }

                        override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                        ): Boolean {
                            resource?.let {
                                // The notification is posted from inside the listener, before
                                // get() returns. Returning false still lets Glide hand the bitmap
                                // to the waiting get().
                                showChatNotification(payload, it)
                            }
                            return false
                        }
                    })
                    .load(payload.avatarUrl).centerInside()
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get()
        } catch (e: Exception) {
            // Any exception ends here, including a failed or interrupted avatar load, and the
            // notification is shown with the bundled ic_irene image instead.
            val bitmap = BitmapFactory.decodeResource(
                    /* res = */ context.resources,
                    /* id = */ R.drawable.ic_irene
            )
            showChatNotification(payload, bitmap)
        }
    }

    /**
     * LAUNCHER is the default value of destination.
     */
    enum class Destination { LAUNCHER, HOME }
}
