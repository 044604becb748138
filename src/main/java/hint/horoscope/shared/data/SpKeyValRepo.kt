/*
 * Stores and reads app settings in one private SharedPreferences file opened at construction.
 * Reads return the stored value or the caller's default, and most saves write in the background
 * through apply, while saveStringNow commits before returning. The two subscribe methods turn
 * change callbacks for one key into a Flow that first emits the current value, then each later
 * change, and remove the listener once collection stops.
 */
package hint.horoscope.shared.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.settings.KeyValueStore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class SpKeyValRepo(ctx: Context) : KeyValueStore {
    private val prefs = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    override fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    override fun saveBoolean(key: String, value: Boolean) =
        prefs.edit().putBoolean(key, value).apply()

    override fun getInt(key: String, default: Int?): Int? {
        // getInt cannot return null, so Int.MIN_VALUE marks a missing key; a stored Int.MIN_VALUE
        // therefore also yields the default, e.g. stored MIN_VALUE with default 5 returns 5.
        val fromSharedPrefs = prefs.getInt(key, NO_INT)
        return if (fromSharedPrefs != NO_INT) fromSharedPrefs else default
    }

    override fun getLong(key: String, default: Long?): Long? {
        val fromSharedPrefs = prefs.getLong(key, NO_LONG)
        return if (fromSharedPrefs != NO_LONG) fromSharedPrefs else default
    }

    override fun getString(key: String, default: String?): String? =
        prefs.getString(key, default)

    override fun saveString(key: String, value: String?) =
        prefs.edit().putString(key, value).apply()

    /**
     * Writes the same way as saveLong below.
     */
    override fun saveLongValue(key: String, value: Long) =
        prefs.edit().putLong(key, value).apply()

    override fun saveInt(key: String, value: Int) =
        prefs.edit().putInt(key, value).apply()

    override fun saveLong(key: String, value: Long) =
        prefs.edit().putLong(key, value).apply()

    @SuppressLint("ApplySharedPref")
    override fun saveStringNow(key: String, value: String?) =
        prefs.edit().putString(key, value).commit().let { }

    override fun subscribeToBooleanKey(keyToSubscribe: String): Flow<Boolean> =
        callbackFlow {
            // The current value is sent before the listener is registered, so a change made in
            // between is not emitted.
            send(prefs.getBoolean(keyToSubscribe, false))
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences?, key: String? ->
                if (keyToSubscribe == key) {
                    // The listener cannot suspend, so trySend is used instead of send; a null
                    // SharedPreferences reads as false.
                    trySend(sharedPreferences?.getBoolean(key, false) ?: false)
                }
            }
            prefs.registerOnSharedPreferenceChangeListener(listener)
            // Keeps the flow open until the collector cancels, then unregisters the listener so it
            // stops receiving changes.
            awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
        }

    override fun subscribeToKey(keyToSubscribe: String): Flow<String?> =
        callbackFlow {
            send(prefs.getString(keyToSubscribe, null))
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences?, key: String? ->
                if (keyToSubscribe == key) {
                    trySend(sharedPreferences?.getString(key, null))
                }
            }
            prefs.registerOnSharedPreferenceChangeListener(listener)
            awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
        }

    companion object {
        private const val FILE_NAME = "shared_prefs"
        private const val NO_INT = Int.MIN_VALUE
        private const val NO_LONG = Long.MIN_VALUE
    }
}
