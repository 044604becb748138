/*
 * Implements KeyValueStore on an Android Preferences DataStore, turning its suspending, flow-based
 * API into blocking calls. Each write runs store.edit with a closure object built from the key and
 * value. Each read takes the first emitted Preferences snapshot and looks up a typed key. The
 * observe methods build their flows inside runBlocking. Every call blocks the calling thread until
 * DataStore finishes.
 */
package hint.horoscope.shared.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.settings.KeyValueStore

class DataStoreKeyValRepo(ctx: Context):
    KeyValueStore {
    /**
     * Taken from ctx.dataStore once at construction; every method below goes through this one
     * reference.
     */
    val store: DataStore<Preferences> = ctx.dataStore
    /**
     * runBlocking waits for edit to return, so the write is finished when the method returns; this
     * closure takes value before key.
     */
    override fun saveString(key: String, value: String): Unit = runBlocking { store.edit(DataStoreKeyValRepoSaveClosure1x1(value, key)) }
    override fun observeBoolean(key: String): Flow<Boolean?> = runBlocking(block = DataStoreKeyValRepoSubscribeToBooleanKeyClosure(this, key))
    /**
     * first() reads one snapshot and stops collecting; a missing key yields default, so
     * getBoolean("x", true) returns true when x was never saved.
     */
    override fun getBoolean(key: String, default: Boolean): Boolean = runBlocking { store.data.first()[booleanPreferencesKey(key)] ?: default }
    override fun saveNowInt(key: String, value: Int): Unit = runBlocking { store.edit(DataStoreKeyValRepoSaveNowClosure2x1(key, value)) }
    override fun saveNowLong(key: String, value: Long): Unit = runBlocking { store.edit(DataStoreKeyValRepoSaveNowClosure3x1(key, value)) }
    override fun saveLong(key: String, value: Long): Unit = runBlocking { store .edit(DataStoreKeyValRepoSaveClosure2x1(key, value)) }
    override fun saveInt(key: String, value: Int): Unit = runBlocking { store.edit(DataStoreKeyValRepoSaveClosure3x1(key, value)) }
    override fun saveNowString(key: String, value: String): Unit = runBlocking { store.edit(DataStoreKeyValRepoSaveNowClosure1x1(value, key)) }
    override fun observeString(key: String): Flow<String?> = runBlocking(block = DataStoreKeyValRepoSubscribeToKeyClosure(this, key))
    /**
     * Same lookup as getBoolean, but default may be null, so an absent key with a null default
     * returns null.
     */
    override fun getLong(key: String, default: Long?): Long? = runBlocking { store.data.first()[longPreferencesKey(key)] ?: default }
    override fun getString(key: String, default: String?): String? = runBlocking { store.data.first()[stringPreferencesKey(key)] ?: default }
    override fun getInt(key: String, default: Int?): Int? = runBlocking { store.data.first()[intPreferencesKey(key)] ?: default }
    override fun saveNowBoolean(key: String, value: Boolean): Unit = runBlocking { store.edit(DataStoreKeyValRepoSaveNowClosure4x1(key, value)) }
    override fun remove(key: String): Unit = runBlocking { store.edit(DataStoreKeyValRepoRemoveClosure1x1(key)) }
}
