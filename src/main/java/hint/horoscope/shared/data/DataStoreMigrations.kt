/*
 * Supplies the DataStore's migrations: one step that copies values from the SharedPreferences file
 * shared_prefs into the new store before it is first read.
 */
package hint.horoscope.shared.data

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

object DataStoreMigrations : (Context) -> List<DataMigration<Preferences>> {
    override operator fun invoke(appContext: Context): List<DataMigration<Preferences>> {
        val migration = SharedPreferencesMigration(
            context = appContext,
            sharedPreferencesName = "shared_prefs",
        )
        return listOf(migration)
    }

}
