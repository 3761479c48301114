// Stand-in for androidx.datastore.core.handlers.ReplaceFileCorruptionHandler (served library) under the shrunk
// name app.shadow.k_2 the compiled DataStore holders use: a store file that cannot be read is replaced by what
// [produceNewData] gives.
package app.shadow

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences

class k_2(produceNewData: (Any?) -> Any?) {
    val handler: ReplaceFileCorruptionHandler<Preferences> = ReplaceFileCorruptionHandler { produceNewData(it) as Preferences }
}
