/*
 * Turns a broadcast intent into a chat push notification aimed at the launcher, handling the
 * payload on a new thread while goAsync keeps the broadcast open.
 */
package hint.horoscope.astrology.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hint.horoscope.astrology.util.notifications.ChatPushNotificationManager;

public final class ChatPushLauncherReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;
        ChatPushNotificationManager chatNotificationManager = new ChatPushNotificationManager(context);
        // Set before the thread starts, so the payload is handled with the launcher destination.
        chatNotificationManager.destination = ChatPushNotificationManager.Destination.LAUNCHER;
        // The manager loads the avatar synchronously, which Glide allows only off the main thread
        PendingResult pendingResult = goAsync();
        new Thread(() -> {
            chatNotificationManager.handleBroadcastPayload(intent);
            // Runs only after handling returns, ending the broadcast goAsync kept open.
            pendingResult.finish();
        }).start();
    }
}
