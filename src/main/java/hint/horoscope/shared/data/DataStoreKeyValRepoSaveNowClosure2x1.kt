package hint.horoscope.shared.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey as intKey

class DataStoreKeyValRepoSaveNowClosure2x1(private val key: String, private val value: Int) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    preferences[intKey(key)] = value
  }
}
