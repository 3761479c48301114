// Stand-in for the key functions of androidx.datastore.preferences.core (served library) under the names
// the app's stores call (keys.KeyFactory.intKey/booleanKey); the keys are the real ones.
package keys

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

object KeyFactory {
    @JvmStatic
    fun intKey(name: String): Preferences.Key<Int> = intPreferencesKey(name)

    @JvmStatic
    fun booleanKey(name: String): Preferences.Key<Boolean> = booleanPreferencesKey(name)
}
