// Stand-in for the delegate androidx.datastore.preferences.preferencesDataStore returns (served library),
// under the name the app's compiled DataStore holders use: one DataStore per name for the whole process,
// made on first read from the application context; the store is also a coroutine.util.ScopedRunner (ScopedDataStore).
package store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import storage.DataStoreSerializer

class DataStoreDelegate(name: String, corruptionHandler: DataStoreSerializer?) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    private val delegate = preferencesDataStore(name, corruptionHandler?.handler)

    @Volatile
    private var store: ScopedDataStore? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> =
        store ?: synchronized(this) { store ?: ScopedDataStore(delegate.getValue(thisRef, property)).also { store = it } }
}
