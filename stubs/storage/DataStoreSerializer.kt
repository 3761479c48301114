// Stand-in for androidx.datastore.core.handlers.ReplaceFileCorruptionHandler (served library) under the
// name the app's compiled DataStore holders (WatchedFlag, SentrySettingsStore ...) use: a store file that
// cannot be read is replaced by what [produceNewData] gives.
package storage

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences

class DataStoreSerializer(produceNewData: (Any?) -> Any?) {
    val handler: ReplaceFileCorruptionHandler<Preferences> = ReplaceFileCorruptionHandler { produceNewData(it) as Preferences }
}
