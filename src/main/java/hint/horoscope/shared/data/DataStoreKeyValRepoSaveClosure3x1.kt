/*
 * Edit step that writes an int under the given name, overwriting only the int-typed entry with
 * that name.
 */
package hint.horoscope.shared.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

class DataStoreKeyValRepoSaveClosure3x1(private val key: String, private val value: Int) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    // String, long or boolean entries that share this name are kept alongside the int.
    preferences[intPreferencesKey(key)] = value
  }
}
