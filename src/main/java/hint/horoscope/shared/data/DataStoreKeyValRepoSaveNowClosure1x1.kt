/*
 * Edit step that stores a nullable string under a key; a null value clears the entry instead of
 * storing anything.
 */
package hint.horoscope.shared.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class DataStoreKeyValRepoSaveNowClosure1x1(private val value: String?, private val key: String) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    if (value != null) {
      preferences[stringPreferencesKey(key)] = value
    } else {
      preferences.remove(stringPreferencesKey(key))
    }
  }
}
