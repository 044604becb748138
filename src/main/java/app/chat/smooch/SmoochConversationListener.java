package app.chat.smooch;

import app.chat.adapter.ExtensionsKt;

import androidx.lifecycle.MutableLiveData;

import io.smooch.core.CardSummary;
import io.smooch.core.Conversation;
import io.smooch.core.ConversationDelegate;
import io.smooch.core.ConversationDetails;
import io.smooch.core.ConversationEvent;
import io.smooch.core.InitializationStatus;
import io.smooch.core.LoginResult;
import io.smooch.core.LogoutResult;
import io.smooch.core.Message;
import io.smooch.core.MessageAction;
import io.smooch.core.MessageUploadStatus;
import io.smooch.core.PaymentStatus;
import io.smooch.core.Smooch;
import io.smooch.core.SmoochConnectionStatus;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards Smooch conversation callbacks into LiveData. Every update uses postValue, so callbacks
 * may come from any thread. Observers get the value on the main thread, and several posts made
 * before delivery collapse to the latest one.
 */
public final class SmoochConversationListener implements ConversationDelegate {
    /**
     * Holds only the batch from the latest receive callback, with metadata removed.
     */
    public final MutableLiveData<List<Message>> messagesLiveData;
    /**
     * Holds the whole current conversation, refreshed after each send. It can be null.
     */
    public final MutableLiveData<List<Message>> chatHistory;
    public final MutableLiveData<ConversationEvent> conversationEventLiveData;
    public final MutableLiveData<Integer> unreadCount;

    @Override
    public void onSmoochShown() {
    }

    @Override
    public void onSmoochHidden() {
    }

    @Override
    public void onUnreadCountChanged(Conversation conversation, int unreadCount) {
        // The "p0"/"p1" checks throw NullPointerException if Smooch passes null for any parameter.
        Intrinsics.checkNotNullParameter(conversation, "p0");
        this.unreadCount.postValue(unreadCount);
    }

    @Override
    public boolean shouldTriggerAction(MessageAction messageAction) {
        Intrinsics.checkNotNullParameter(messageAction, "p0");
        // Always true, so every message action is allowed to run.
        return true;
    }

    @Override
    public void onPaymentProcessed(MessageAction messageAction, PaymentStatus paymentStatus) {
        Intrinsics.checkNotNullParameter(messageAction, "p0");
        Intrinsics.checkNotNullParameter(paymentStatus, "p1");
    }

    @Override
    public void onInitializationStatusChanged(InitializationStatus status) {
        Intrinsics.checkNotNullParameter(status, "p0");
    }

    @Override
    public void onLoginComplete(LoginResult loginResult) {
        Intrinsics.checkNotNullParameter(loginResult, "p0");
    }

    @Override
    public void onLogoutComplete(LogoutResult logoutResult) {
        Intrinsics.checkNotNullParameter(logoutResult, "p0");
    }

    @Override
    public void onConversationsListUpdated(List<Conversation> conversations) {
        Intrinsics.checkNotNullParameter(conversations, "p0");
    }

    @Override
    public void onMessagesReceived(Conversation conversation, List<Message> messages) {
        Intrinsics.checkNotNullParameter(conversation, "p0");
        Intrinsics.checkNotNullParameter(messages, "p1");
        // Posts only this callback's messages, not the whole conversation.
        this.messagesLiveData.postValue(ExtensionsKt.removeMetadata(messages));
        Conversation activeConversation = Smooch.getConversation();
        // Received messages are marked read at once on whatever conversation Smooch reports as
        // current. Nothing is marked if there is none.
        if (activeConversation != null) {
            activeConversation.markAllAsRead();
        }
    }

    @Override
    public void onMessagesReset(Conversation conversation, List<Message> messages) {
        Intrinsics.checkNotNullParameter(conversation, "p0");
        Intrinsics.checkNotNullParameter(messages, "p1");
    }

    @Override
    public void onMessageSent(Message message, MessageUploadStatus uploadStatus) {
        Intrinsics.checkNotNullParameter(message, "p0");
        Intrinsics.checkNotNullParameter(uploadStatus, "p1");
        MutableLiveData<List<Message>> history = this.chatHistory;
        // Stays null when there is no current conversation or it has no message list, and that
        // null is then posted to chatHistory.
        List<Message> messages = null;
        ConversationDetails cd = Smooch.getConversation();
        if (cd != null) {
            List<Message> messagesList = cd.getMessages();
            if (messagesList != null) {
                messages = ExtensionsKt.removeMetadata(messagesList);
            }
        }
        history.postValue(messages);
    }

    @Override
    public void onSmoochConnectionStatusChanged(SmoochConnectionStatus connectionStatus) {
        Intrinsics.checkNotNullParameter(connectionStatus, "p0");
    }

    @Override
    public void onConversationEventReceived(ConversationEvent conversationEvent) {
        Intrinsics.checkNotNullParameter(conversationEvent, "p0");
        // Events are passed on unchanged and unfiltered.
        this.conversationEventLiveData.postValue(conversationEvent);
    }

    @Override
    public void onCardSummaryLoaded(CardSummary cardSummary) {
        Intrinsics.checkNotNullParameter(cardSummary, "p0");
    }

    public SmoochConversationListener(MutableLiveData<List<Message>> messagesLiveData, MutableLiveData<List<Message>> chatHistory, MutableLiveData<ConversationEvent> conversationEventLiveData, MutableLiveData<Integer> unreadCount) {
        Intrinsics.checkNotNullParameter(messagesLiveData, "messagesLiveData");
        Intrinsics.checkNotNullParameter(chatHistory, "chatHistory");
        Intrinsics.checkNotNullParameter(conversationEventLiveData, "conversationEventLiveData");
        Intrinsics.checkNotNullParameter(unreadCount, "unreadCount");
        this.messagesLiveData = messagesLiveData;
        this.chatHistory = chatHistory;
        this.conversationEventLiveData = conversationEventLiveData;
        this.unreadCount = unreadCount;
    }
}
