/*
 * Lazily maps a preferences flow to one boolean key's value, reading nothing until collect is
 * called.
 */
package hint.horoscope.shared.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreKeyValRepoSubscribeToBooleanKeyInvokeSuspendInlinedMapClosure1x1(
  private val upstream: Flow<Preferences>,
  private val name: String
) : Flow<Boolean?> {
  override suspend fun collect(collector: FlowCollector<Boolean?>) {
    // Each collect call collects the upstream again through a new BooleanKeyCollector for this
    // name.
    upstream.collect(BooleanKeyCollector(collector, name))
  }
}
