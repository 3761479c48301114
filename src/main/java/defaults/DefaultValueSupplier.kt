package defaults

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/**
 * What a store's corruption handler puts in place of a file that can't be read: empty preferences,
 * so every value reads as its default again. [kind] names the store it was made for.
 */
class DefaultValueSupplier(val kind: Int) : (CorruptionException) -> Preferences {
    override fun invoke(e: CorruptionException): Preferences = emptyPreferences()
}
