package defaults

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import app.coroutines.PrivaViaActivities

/**
 * What a store's corruption handler puts in place of a file that can't be read, typed for the
 * handler: the first-commit [PrivaViaActivities] body of [kind] (16: empty preferences).
 */
class DefaultValueSupplier(val kind: Int) : (CorruptionException) -> Preferences {
    override fun invoke(e: CorruptionException): Preferences = PrivaViaActivities(kind)(e) as Preferences
}
