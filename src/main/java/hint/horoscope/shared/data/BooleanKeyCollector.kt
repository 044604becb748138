/*
 * Turns a flow of preference snapshots into a flow of one nullable boolean, taken from each
 * snapshot.
 */
package hint.horoscope.shared.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanKeyCollector(private val collector: FlowCollector<Boolean?>, private val name: String) :
  FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // A snapshot without this boolean key yields null, which is passed on as is.
    collector.emit(value[booleanPreferencesKey(name)])
  }
}
