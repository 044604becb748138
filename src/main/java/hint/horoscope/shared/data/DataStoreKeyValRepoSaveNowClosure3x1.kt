/*
 * Edit step that sets the long-typed entry for a name, replacing any earlier long there.
 */
package hint.horoscope.shared.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

class DataStoreKeyValRepoSaveNowClosure3x1(private val key: String, private val value: Long) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    // Writing a long does not remove an int or string entry with the same name.
    preferences[longPreferencesKey(key)] = value
  }
}
