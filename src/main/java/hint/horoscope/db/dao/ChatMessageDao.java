/*
 * Declares the two chat message operations: reading every stored message and inserting a single
 * message.
 */
package hint.horoscope.db.dao;

import hint.horoscope.db.entity.ChatMessage;

import java.util.List;

public interface ChatMessageDao {
    List<ChatMessage> getAll();

    void insert(ChatMessage chatMessage);
}
