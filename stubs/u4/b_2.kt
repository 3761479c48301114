// Stand-in for the delegate androidx.datastore.preferences.preferencesDataStore returns (served library), under
// the shrunk name u4.b_2 the compiled DataStore holders (AppOnboardingDataStores, ProfileDataStoreHolder,
// UpdateSettings ...) declare: one DataStore per name for the whole process, made on first read.
package u4

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class b_2(name: String, corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    private val delegate = preferencesDataStore(name, corruptionHandler)

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> = delegate.getValue(thisRef, property)
}
