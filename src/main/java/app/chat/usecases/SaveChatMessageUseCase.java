/*
 * Inserts one chat message into the app database through the chat message DAO on the IO dispatcher
 * and returns Unit. DatabaseHolder must hold a database first, or execute throws
 * UninitializedPropertyAccessException naming "database".
 */
package app.chat.usecases;

import app.database.DatabaseHolder;

import hint.horoscope.db.HintDatabase;
import hint.horoscope.db.entity.ChatMessage;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class SaveChatMessageUseCase extends UseCase<ChatMessage, Unit> {

    public SaveChatMessageUseCase() {
        super(Dispatchers.getIO());
    }

    @Override
    public Object execute(ChatMessage chatMessage, Continuation<? super Unit> continuation) {
        HintDatabase hintDatabase = DatabaseHolder.database;
        if (hintDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("database");
            throw null;
        }
        hintDatabase.chatMessageDao().insert(chatMessage);
        return Unit.INSTANCE;
    }
}
