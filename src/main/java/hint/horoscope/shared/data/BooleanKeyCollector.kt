package hint.horoscope.shared.data

import androidx.datastore.preferences.core.Preferences
import f.booleanKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanKeyCollector(private val collector: FlowCollector<Boolean?>, private val name: String) :
  FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    collector.emit(value[booleanKey(name)])
  }
}
