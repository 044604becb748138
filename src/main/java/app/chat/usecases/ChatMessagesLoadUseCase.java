/*
 * Loads every stored chat message from the app database through its chat message DAO. It takes no
 * input, passes the IO dispatcher to the base use case, and returns the DAO's list as it comes.
 */
package app.chat.usecases;

import app.database.DatabaseHolder;

import hint.horoscope.db.HintDatabase;
import hint.horoscope.db.entity.ChatMessage;
import hint.horoscope.shared.usecases.UseCase;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class ChatMessagesLoadUseCase extends UseCase<Unit, List<? extends ChatMessage>> {

    public ChatMessagesLoadUseCase() {
        super(Dispatchers.getIO());
    }

    @Override
    public Object execute(Unit unit, Continuation<? super List<? extends ChatMessage>> continuation) {
        HintDatabase hintDatabase = DatabaseHolder.database;
        // If DatabaseHolder has not been given a database yet, this throws
        // UninitializedPropertyAccessException naming "database" rather than returning an empty
        // list.
        if (hintDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("database");
            throw null;
        }
        return hintDatabase.chatMessageDao().getAll();
    }
}
