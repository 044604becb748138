/*
 * A cold Flow that, for each collection, subscribes to the Preferences source and maps every
 * snapshot to the key's String.
 */
package hint.horoscope.shared.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedKeyFlow(
    val source: Flow<Preferences>,
    val key: String
): Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // An unchanged value is emitted again whenever any other key in the store changes.
        source.collect(MappedKeyCollector(collector, key))
    }


}
