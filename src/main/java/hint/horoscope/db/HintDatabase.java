/*
 * Declares the Room database abstraction that exposes one DAO accessor each for chat messages,
 * message reactions and friends.
 */
package hint.horoscope.db;

import androidx.room.RoomDatabase;

import hint.horoscope.db.dao.ChatMessageDao;
import hint.horoscope.db.dao.ChatMessageReactionDao;
import hint.horoscope.db.dao.FriendDao;

public abstract class HintDatabase extends RoomDatabase {

    public abstract ChatMessageDao chatMessageDao();

    public abstract ChatMessageReactionDao chatMessageReactionDao();

    public abstract FriendDao friendsDao();
}
