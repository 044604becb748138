package hint.horoscope.shared.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.doublePreferencesKey as doubleKey
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.longPreferencesKey as longKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey

class DataStoreKeyValRepoRemoveClosure1x1(private val name: String) : suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    preferences.remove(stringKey(name))
    preferences.remove(intKey(name))
    preferences.remove(longKey(name))
    preferences.remove(booleanKey(name))
    preferences.remove(doubleKey(name))
  }
}
