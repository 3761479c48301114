// Stand-in for androidx.datastore.preferences.core.PreferenceDataStoreFactory (served library) under the
// name the app's stores call (v4.SettingsStoreFactory.create); the store it builds is the real one.
package v4

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/** The preferences store as the callers read it: the real DataStore under [store]. */
class SettingsStore(val store: DataStore<Preferences>) : DataStore<Preferences> by store

object SettingsStoreFactory {
    /**
     * [corruptionHandler] and [migrations] as in PreferenceDataStoreFactory.create; [defaultsMask] is
     * the compiled default-argument mask of the call (the scope is always the library's default).
     */
    @JvmStatic
    fun create(
        corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
        migrations: List<DataMigration<Preferences>>?,
        produceFile: () -> Any?,
        @Suppress("UNUSED_PARAMETER") defaultsMask: Int,
    ): SettingsStore = SettingsStore(
        PreferenceDataStoreFactory.create(
            corruptionHandler = corruptionHandler,
            migrations = migrations ?: emptyList(),
            produceFile = { produceFile() as File },
        )
    )
}
