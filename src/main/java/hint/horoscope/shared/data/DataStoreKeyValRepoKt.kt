/*
 * Provides the single Preferences DataStore, stored as hint_prefs and filled once from the old
 * shared preferences by DataStoreMigrations.
 */
@file:JvmName("DataStoreKeyValRepoKt")

package hint.horoscope.shared.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * SupervisorJob keeps one failed child coroutine from cancelling the store's scope.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "hint_prefs",
    produceMigrations = DataStoreMigrations,
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
)
