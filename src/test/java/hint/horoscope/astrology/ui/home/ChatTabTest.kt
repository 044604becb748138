/*
 * Drives the Home screen's Chat tab under Robolectric for a subscribed user. Each test opens Home,
 * clicks the tab through openChat and types and taps send through send, then polls with idleUntil
 * until the adapter's texts or the stored messages match before asserting. Before the survey is
 * marked complete, messages are read back through ChatMessagesLoadUseCase from Koin. After it,
 * they go through the Smooch conversation and must survive a replayed Application start. The push
 * test broadcasts a payload to two receivers and follows the resulting notification's intent
 * through LauncherActivity into HomeActivity.
 */
package hint.horoscope.astrology.ui.home

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatAdapter
import app.chat.usecases.ChatMessagesLoadUseCase
import app.chat.usecases.SaveChatStateUseCase
import app.livedata.event.dataOrNull
import hint.horoscope.astrology.R
import hint.horoscope.astrology.StartApp
import hint.horoscope.astrology.idleUntil
import hint.horoscope.astrology.startApp
import hint.horoscope.astrology.receivers.ChatPushLauncherReceiver
import hint.horoscope.astrology.ui.home.chat.ChatFragment
import hint.horoscope.astrology.receivers.PushNotificationReceiver
import hint.horoscope.astrology.ui.splash.LauncherActivity
import hint.horoscope.astrology.util.DeepLinks
import hint.horoscope.model.chat.ChatStateKeys
import hint.horoscope.model.notification.FcmChatMessagePayload
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import io.smooch.core.Smooch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The Chat tab of a subscriber: sending, receiving through the Smooch delegate, and the chat push. */
@RunWith(RobolectricTestRunner::class)
class ChatTabTest {

    /**
     * Koin's global context must be stopped before the next test's app start can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    companion object {
        // These run once around the whole class, not per test, so whatever StartApp.subscribe sets
        // up holds for all three tests until unsubscribe.
        @BeforeClass
        @JvmStatic
        fun subscribe() = StartApp.subscribe()

        @AfterClass
        @JvmStatic
        fun unsubscribe() = StartApp.unsubscribe()
    }

    /**
     * Clicks the tab and waits for the message list to be inflated. It then takes the one
     * ChatFragment nested a level down in the child managers of Home's fragments; single() throws
     * if there is none or more than one. Finally it waits for the view model to leave freemium
     * before returning the list's adapter.
     */
    private fun openChat(home: HomeActivity): ChatAdapter {
        home.findViewById<View>(R.id.chatTab).performClick()
        check(idleUntil { home.findViewById<RecyclerView>(R.id.messages_list) != null }) { "no Chat tab" }
        val chat = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ChatFragment>().single()
        check(idleUntil { !chat.viewModel.isFreemium }) { "the subscriber's chat stays freemium" } // refresh() reads it in the background
        return home.findViewById<RecyclerView>(R.id.messages_list).adapter as ChatAdapter
    }

    /**
     * Clicks only when the button is enabled, so a blank text is skipped quietly instead of
     * failing the test.
     */
    private fun send(home: HomeActivity, text: String) {
        home.findViewById<EditText>(R.id.message_input).setText(text)
        home.findViewById<View>(R.id.send_message).takeIf { it.isEnabled }?.performClick() // as a tap: blank text disables it
    }

    /**
     * The adapter's current items reduced to their texts, in list order.
     */
    private fun texts(adapter: ChatAdapter) = adapter.items.map { it.text }

    @Test
    fun beforeTheSurveyTwoSentMessagesAreListedAndStored() {
        val home = openHome(OnboardingState.SUBSCRIBED)
        val adapter = openChat(home)
        // Before the survey, the PushNotificationReceiver component must be disabled in the
        // package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            home.packageManager.getComponentEnabledSetting(ComponentName(home, PushNotificationReceiver::class.java)))
        // Blocks the test thread on the load use case from Koin; dataOrNull()!! throws if the load
        // yields no data.
        fun stored() = runBlocking { GlobalContext.get().get<ChatMessagesLoadUseCase>()(Unit).dataOrNull()!!.map { it.message } }
        send(home, "Hello")
        // The result of this wait is not asserted; it only holds the next send until the first
        // message is stored.
        idleUntil { stored() == listOf("Hello") } // as a user types the next one
        send(home, "   ") // an empty message is not sent
        send(home, "Will I travel?")
        // Waits for the list and the store to hold two messages each; the assertions below then
        // report what differs if the wait ran out.
        idleUntil { texts(adapter) == listOf("Hello", "Will I travel?") && stored().size == 2 }
        assertEquals(listOf("Hello", "Will I travel?"), texts(adapter))
        assertEquals(listOf("Hello", "Will I travel?"), stored())
    }

    @Test
    fun afterTheSurveyMessagesGoThroughTheConversation() {
        // Marks the survey completed in the chat state before Home starts, so this test takes the
        // after-survey path.
        runBlocking { GlobalContext.get().get<SaveChatStateUseCase>()(Pair(ChatStateKeys.SURVEY_COMPLETED, true)) }
        val home = openHome(OnboardingState.SUBSCRIBED)
        check(idleUntil { Smooch.getConversation() != null }) { "no conversation" }
        val adapter = openChat(home)
        send(home, "Hello")
        idleUntil { texts(adapter) == listOf("Hello") }
        assertEquals(listOf("Hello"), texts(adapter))
        // An incoming message with a text and a sender name; it must be appended after the sent
        // one.
        Smooch.getConversation()!!.receiveMessage("Hi Ann, I'm Irene", "Irene")
        idleUntil { texts(adapter) == listOf("Hello", "Hi Ann, I'm Irene") }
        assertEquals(listOf("Hello", "Hi Ann, I'm Irene"), texts(adapter))
        assertEquals("Irene", adapter.items[1].sender)

        // Finishing Home, stopping Koin and running the Application's onCreate again replays a
        // process start, after which a fresh Home opened by startApp must show the same messages.
        home.finish()
        stopKoin()
        RuntimeEnvironment.getApplication().onCreate() // the app's process starts again: HintApp calls Smooch.init
        val again = openChat(startApp() as HomeActivity)
        // Only this final wait is asserted: both messages, in the same order, in the new adapter.
        assertTrue(idleUntil { texts(again) == listOf("Hello", "Hi Ann, I'm Irene") })
    }

    @Test
    fun aChatPushShowsANotificationThatOpensTheChat() {
        // Home is opened and then closed, so no activity is showing when the pushes arrive.
        openHome(OnboardingState.SUBSCRIBED).finish()
        val context = RuntimeEnvironment.getApplication()
        // A 30 x 20 transparent PNG in the cache directory, used as the avatar path in the
        // payload.
        val avatar = File(context.cacheDir, "avatar.png").also { ImageIO.write(BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB), "png", it) }
        // Cancels all notifications, broadcasts the payload to the given receiver class and waits
        // for one to be posted. single() fails if more than one was posted.
        fun push(receiver: Class<*>): Notification {
            val manager = shadowOf((context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply { cancelAll() })
            context.sendBroadcast(Intent(context, receiver).putExtra("broadcast_payload", FcmChatMessagePayload(avatar.path, "Irene", "Your chart is ready")))
            check(idleUntil { manager.allNotifications.isNotEmpty() }) { "no notification" }
            return manager.allNotifications.single()
        }
        // the avatar is fetched off the main thread: the bundled image (48 x 48) stands only for one that fails
        val shown = push(PushNotificationReceiver::class.java)
        // The 30 x 20 avatar cropped to a circle gives 20 x 20, the smaller side.
        assertEquals(20 to 20, shown.getLargeIcon().loadDrawable(context)!!.let { it.intrinsicWidth to it.intrinsicHeight }) // cropped to a circle
        // The content intent's last saved intent must target LauncherActivity.
        assertEquals(LauncherActivity::class.java.name, shadowOf(shown.contentIntent).savedIntents.last().component!!.className)
        val launched = push(ChatPushLauncherReceiver::class.java)
        // Through the launcher receiver the icon keeps the avatar's full 30 x 20, with no crop.
        assertEquals(30 to 20, launched.getLargeIcon().loadDrawable(context)!!.let { it.intrinsicWidth to it.intrinsicHeight })
        val opens = shadowOf(launched.contentIntent).savedIntents.last()
        assertEquals(LauncherActivity::class.java.name, opens.component!!.className)
        // Replays the notification's intent into a real LauncherActivity to see where it leads.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, opens).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes what it returns, so the first one seen is kept and polling
        // stops once one has appeared.
        check(idleUntil { next = next ?: shadowOf(launcher).nextStartedActivity; next != null })
        // The forwarded intent must carry the open-chat deep link as an extra key.
        assertTrue(next!!.hasExtra(DeepLinks.OPEN_CHAT_DEEP_LINK.deeplink))
        // Starting HomeActivity with that intent must bring up the chat message list.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertTrue(idleUntil { home.findViewById<RecyclerView>(R.id.messages_list) != null })
    }
}
