// Stand-in for androidx.datastore.core.handlers.ReplaceFileCorruptionHandler (served library) under the
// name the app's stores use: a corrupt store file is replaced by what the given function produces.
package corruption

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences

typealias CorruptionHandler = ReplaceFileCorruptionHandler<Preferences>
