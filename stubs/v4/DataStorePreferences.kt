// Stand-in for a shortened name of androidx.datastore.preferences.core (served library) that the
// app's files import from package v4: put, the real MutablePreferences.set under the name they use.
package v4

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** Stores [value] under [key] (MutablePreferences.set under the name put). */
fun <T> MutablePreferences.put(key: Preferences.Key<T>, value: T) = set(key, value)
