package hint.horoscope.shared.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import f.booleanKey
import f.doubleKey
import f.intKey
import f.longKey
import f.stringKey

class DataStoreKeyValRepoRemoveClosure1x1(private val name: String) : suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    preferences.remove(stringKey(name))
    preferences.remove(intKey(name))
    preferences.remove(longKey(name))
    preferences.remove(booleanKey(name))
    preferences.remove(byteArrayPreferencesKey(name))
    preferences.remove(doubleKey(name))
  }
}
