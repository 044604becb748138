/*
 * Edit step that sets the boolean-typed entry for a name, which BooleanKeyCollector reads back.
 */
package hint.horoscope.shared.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class DataStoreKeyValRepoSaveNowClosure4x1(private val key: String, private val value: Boolean) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    // Other-typed entries with this name remain; only the boolean entry is replaced.
    preferences[booleanPreferencesKey(key)] = value
  }
}
