/*
 * Data-access contract for stored message reactions: list or stream all rows, fetch one by string
 * id, and insert or update single entries.
 */
package hint.horoscope.db.dao;

import hint.horoscope.db.entity.ChatMessageReaction;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface ChatMessageReactionDao {

    List<ChatMessageReaction> getAll();

    Flow<ChatMessageReaction> getAllFlow();

    ChatMessageReaction getMessageReaction(String id);

    void insert(ChatMessageReaction messageReaction);

    void update(ChatMessageReaction messageReaction);
}
