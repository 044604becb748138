// Stand-in for the Smooch SDK (io.smooch.core), not served on Maven Central: the listener that Smooch
// (stubs/io/smooch/core/Smooch.kt) tells of the conversation's changes. Written in Java so that the app's
// Java implementation (app.chat.smooch.SmoochConversationListener) overrides it with plain List<..> types.
package io.smooch.core;

import java.util.List;

public interface ConversationDelegate {
    void onSmoochShown();

    void onSmoochHidden();

    void onUnreadCountChanged(Conversation conversation, int unreadCount);

    boolean shouldTriggerAction(MessageAction messageAction);

    void onPaymentProcessed(MessageAction messageAction, PaymentStatus paymentStatus);

    void onInitializationStatusChanged(InitializationStatus status);

    void onLoginComplete(LoginResult loginResult);

    void onLogoutComplete(LogoutResult logoutResult);

    void onConversationsListUpdated(List<Conversation> conversations);

    void onMessagesReceived(Conversation conversation, List<Message> messages);

    void onMessagesReset(Conversation conversation, List<Message> messages);

    void onMessageSent(Message message, MessageUploadStatus uploadStatus);

    void onSmoochConnectionStatusChanged(SmoochConnectionStatus connectionStatus);

    void onConversationEventReceived(ConversationEvent conversationEvent);

    void onCardSummaryLoaded(CardSummary cardSummary);
}
