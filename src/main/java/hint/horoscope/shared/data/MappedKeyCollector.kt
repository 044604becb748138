/*
 * Forwards each Preferences snapshot downstream as only the String stored under the key.
 */
package hint.horoscope.shared.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MappedKeyCollector(
    val collector: FlowCollector<String?>,
    val key: String
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null when the key is missing.
        collector.emit(value[stringPreferencesKey(key)])
    }
}
