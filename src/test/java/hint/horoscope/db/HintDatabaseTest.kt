/*
 * Saves two chat messages through the database that DatabaseHolder exposes, closes it, and then
 * builds a new holder on the same context to read them back. It checks that the rows survive the
 * reopen and that getAll returns them ordered by date, not by insertion order.
 */
package hint.horoscope.db

import android.app.Application
import app.database.DatabaseHolder
import hint.horoscope.db.entity.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HintDatabaseTest {

    @Test
    fun chatHistoryIsStoredAndReadBackInDateOrder() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        // Building the holder with the context opens the database that the static
        // DatabaseHolder.database then reads, so this must come before any DAO call.
        DatabaseHolder(context)
        DatabaseHolder.database.chatMessageDao().run {
            insert(ChatMessage(isFromCurrentUser = false, name = "Irene", message = "Hello", date = 2_000L))
            insert(ChatMessage(isFromCurrentUser = true, name = "Me", message = "Hi", date = 1_000L))
        }
        DatabaseHolder.database.close()
        // a later start opens the same file again: its schema and identity must still match
        DatabaseHolder(context)
        val history = DatabaseHolder.database.chatMessageDao().getAll()
        // The first argument, 1 for Irene and 2 for Me, follows insertion order. The list is
        // sorted by date ascending, so Me at 1_000 comes before Irene at 2_000.
        assertEquals(listOf(ChatMessage(2, true, "Me", "Hi", 1_000L), ChatMessage(1, false, "Irene", "Hello", 2_000L)), history)
    }
}
