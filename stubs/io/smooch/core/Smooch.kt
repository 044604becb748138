// Stand-in for the Smooch SDK (io.smooch.core), not served on Maven Central: a small working replacement
// that keeps each user's conversation in memory for the life of the JVM, across init, as the Smooch server
// would (this process plays that server). It holds only what
// the app calls: init, login with the app's JWT (HS256, signed with the account secret smooch_secret,
// userId claim = the external id), createConversation, getConversation and its messages, sendMessage,
// markAllAsRead, and the ConversationDelegate callbacks for messages sent and received, typing and the
// unread count. It invents no replies: the business side (the astrologers' console, which can't be had
// here) writes only through Conversation.receiveMessage / businessTyping, e.g. from a test.
// The classes under src/main/java/io/smooch are the project's own; no name here is one of theirs.
package io.smooch.core

import android.app.Application
import hint.horoscope.astrology.R
import io.jsonwebtoken.Jwts
import java.util.Date

class Settings(val integrationId: String)

interface SmoochCallback<T> {
    fun run(response: Response<T>)

    class Response<T>(val status: Int, val data: T?, val error: String?)
}

enum class InitializationStatus { SUCCESS, ERROR }
enum class LoginResult { SUCCESS, ERROR }
enum class LogoutResult { SUCCESS, ERROR }
enum class SmoochConnectionStatus { CONNECTED, DISCONNECTED }
enum class PaymentStatus { SUCCESS, ERROR }
enum class MessageUploadStatus { UNSENT, FAILED, SENT }
enum class ConversationEventType { TYPING_START, TYPING_STOP }

class MessageAction
class CardSummary

class ConversationEvent(val conversationId: String, val type: ConversationEventType, val name: String?)

class Message @JvmOverloads constructor(
    val text: String,
    val payload: String? = null,
    var metadata: Map<String, Any>? = null,
) {
    var name: String? = null; internal set
    var avatarUrl: String? = null; internal set
    var date: Date? = null; internal set
    var isFromCurrentUser: Boolean = true; internal set
}

open class ConversationDetails internal constructor(val id: String, val displayName: String?) {
    internal val history = mutableListOf<Message>()
    val messages: List<Message> get() = history.toList()
}

class Conversation internal constructor(id: String, displayName: String?, val description: String?) :
    ConversationDetails(id, displayName) {
    var unreadCount = 0
        private set

    fun sendMessage(message: Message) {
        message.date = Date()
        message.isFromCurrentUser = true
        history += message
        // This stub reports SENT at once. The real SDK reports only after uploading to its server,
        // and can report FAILED.
        Smooch.delegate?.onMessageSent(message, MessageUploadStatus.SENT)
    }

    fun markAllAsRead() {
        unreadCount = 0
        Smooch.delegate?.onUnreadCountChanged(this, 0)
    }

    /** The business side posts [text] as [name]: stored, counted unread and handed to the delegate. */
    @JvmOverloads
    fun receiveMessage(text: String, name: String?, avatarUrl: String? = null): Message {
        val message = Message(text).also {
            it.name = name; it.avatarUrl = avatarUrl; it.date = Date(); it.isFromCurrentUser = false
        }
        history += message
        unreadCount++
        Smooch.delegate?.onUnreadCountChanged(this, unreadCount)
        Smooch.delegate?.onMessagesReceived(this, listOf(message))
        return message
    }

    /** The business side starts or stops typing. */
    fun businessTyping(name: String?, started: Boolean) = Smooch.delegate?.onConversationEventReceived(
        ConversationEvent(id, if (started) ConversationEventType.TYPING_START else ConversationEventType.TYPING_STOP, name)
    )
}

object Smooch {
    private var app: Application? = null
    private var userId: String? = null
    internal var delegate: ConversationDelegate? = null
    private val conversations = HashMap<String, Conversation>() // user id -> that user's conversation

    internal var pushToken: String? = null // where the server would push chat notifications

    @JvmStatic
    fun setFirebaseCloudMessagingToken(token: String?) {
        pushToken = token
    }

    @JvmStatic
    fun init(application: Application, settings: Settings, callback: SmoochCallback<InitializationStatus>?) {
        app = application // a new app process: logged out; each user's conversation stays on the server (this JVM)
        userId = null
        delegate = null
        val status = if (settings.integrationId.isBlank()) InitializationStatus.ERROR else InitializationStatus.SUCCESS
        callback?.run(SmoochCallback.Response(if (status == InitializationStatus.SUCCESS) 200 else 400, status, null))
    }

    @JvmStatic
    fun setConversationDelegate(delegate: ConversationDelegate?) {
        this.delegate = delegate
    }

    @JvmStatic
    fun login(externalId: String, jwt: String?, callback: SmoochCallback<LoginResult>?) {
        val secret = app?.getString(R.string.smooch_secret)?.toByteArray()
        val valid = secret != null && jwt != null && runCatching {
            // Smooch checks the JWT on its own server, but this stub checks it locally with the
            // app's secret. A bad signature or any parse error counts as invalid.
            val claims = Jwts.parser().setSigningKey(secret).parseClaimsJws(jwt).body
            claims["userId"] == externalId && claims["scope"] == "appUser"
        }.getOrDefault(false)
        if (valid) userId = externalId
        val result = if (valid) LoginResult.SUCCESS else LoginResult.ERROR
        delegate?.onLoginComplete(result)
        callback?.run(SmoochCallback.Response(if (valid) 200 else 401, result, if (valid) null else "invalid jwt"))
    }

    /** The logged-in user's conversation, once it is created. */
    @JvmStatic
    fun getConversation(): Conversation? = userId?.let { conversations[it] }

    @JvmStatic
    fun createConversation(
        name: String?, description: String?, iconUrl: String?, avatarUrl: String?,
        metadata: Map<String, Any>?, callback: SmoochCallback<Void>?,
    ) {
        val user = userId
        if (user != null) conversations.getOrPut(user) { Conversation(user, name, description) }
        callback?.run(SmoochCallback.Response(if (user != null) 201 else 401, null, if (user != null) null else "not logged in"))
    }
}
