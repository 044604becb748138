/*
 * Clears one preference name under five key types, so a string, int, long, boolean or double
 * stored under that name is dropped, whatever type wrote it.
 */
package hint.horoscope.shared.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

class DataStoreKeyValRepoRemoveClosure1x1(private val name: String) : suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    // Each typed key is a separate entry even with the same name, so every type must be removed on
    // its own; a type with no entry is left as it is.
    preferences.remove(stringPreferencesKey(name))
    preferences.remove(intPreferencesKey(name))
    preferences.remove(longPreferencesKey(name))
    preferences.remove(booleanPreferencesKey(name))
    preferences.remove(doublePreferencesKey(name))
  }
}
