package hint.horoscope.shared.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey

class DataStoreKeyValRepoSaveClosure1x1(private val value: String?, private val key: String) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    if (value != null) {
      preferences[stringKey(key)] = value
    } else {
      preferences.remove(stringKey(key))
    }
  }
}
