/*
 * Turns a broadcast carrying a chat message payload into a high-priority messaging-style
 * notification that opens the launcher activity when tapped. onReceive checks its inputs and
 * registers the notification channel on Android O and later. It then calls goAsync so a worker
 * thread can fetch the sender's avatar with Glide before building and posting the notification.
 * The pending result is finished at the end of that thread, keeping the broadcast alive while the
 * image loads.
 */
package hint.horoscope.astrology.receivers

import hint.horoscope.astrology.ui.splash.LauncherActivity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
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
import com.bumptech.glide.request.target.Target

import kotlin.concurrent.thread

import hint.horoscope.astrology.R
import hint.horoscope.model.notification.FcmChatMessagePayload

class PushNotificationReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?: return
        intent?: return

        // The extra is read under the key "broadcast_payload"; when it is absent the value is null
        // and the receiver returns without showing anything.
        val broadcastPayload = intent.getSerializableExtra("broadcast_payload")
            as FcmChatMessagePayload?
        broadcastPayload?: return

        // Channels exist only from API 26. Registering an existing channel id again is allowed and
        // keeps the importance the user may have changed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val appName = context.getString(R.string.app_name)
            val channelDescription = context.getString(R.string.guidance_title)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(
                "hint_chanel_id", appName, importance
            ).apply { description = channelDescription }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        val mainActivityIntent =
           Intent(context, LauncherActivity::class.java).also {
               // CLEAR_TOP with SINGLE_TOP reuses an existing LauncherActivity in the task,
               // clearing activities above it, instead of stacking a new copy.
               it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
               it.action = Intent.ACTION_MAIN
               it.addCategory(Intent.CATEGORY_LAUNCHER)
           }
        // goAsync lets the work continue after onReceive returns. Its result must be finished when
        // the thread is done.
        val pendingResult = goAsync()
        thread {
            // Load the avatar synchronously, off the main thread; fall back to the bundled image on any failure
            val bitmap:Bitmap? = try {
                // get() blocks this worker thread until Glide delivers the circle-cropped bitmap
                // at its original size, so this call must stay off the main thread.
                Glide.with(context)
                    .asBitmap()
                    .load(broadcastPayload.avatarUrl ?: "")
                    .circleCrop()
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get()
            }catch (e:Exception){
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_irene);
            }

            // The same Person is both the style's user and the message sender, so its name and
            // avatar appear on the message.
            val person = Person.Builder()
                .setName(broadcastPayload.name ?: "")
                .setIcon(IconCompat.createWithBitmap(bitmap))
                .setBot(true).build()

            // Create the notification
            val notification = NotificationCompat.Builder(context,"hint_chanel_id")
                .setSmallIcon(R.drawable.ic_notif)
                .setContentTitle(broadcastPayload.name ?: "")
                .setLargeIcon(bitmap)
                .setContentIntent(
                    PendingIntent.getActivity(context, 0, mainActivityIntent, PendingIntent.FLAG_IMMUTABLE)
                )
                .setStyle(
                    NotificationCompat.MessagingStyle(person)
                        .setConversationTitle(context.getString(R.string.guidance_title))
                        .addMessage(
                            NotificationCompat
                                .MessagingStyle
                                .Message(broadcastPayload.message ?: "", System.currentTimeMillis(), person)
                        )
                )
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build()

            // Issue the notification
            NotificationManagerCompat.from(context).apply { notify(0, notification) }
            // Because notify always uses id 0, a later message replaces the one already shown.
            // Finish runs only after the notification is posted.
            pendingResult.finish()
        }
    }
}
