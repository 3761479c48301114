/*
 * Applies one edit to a DataStore's MutablePreferences, picked by kind, with owner supplying the
 * key; the continuation argument is taken but never stored.
 */
package app.player

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.AppOnboardingDataStore
import kotlin.coroutines.Continuation

/** A preferences edit chosen by [kind]: 8 marks the first-start onboarding done. */
class DataStoreUpdateLambda(
    private val kind: Int,
    private val owner: Any?,
    continuation: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Only kind 8 is handled; any other kind throws IllegalArgumentException, and a
        // non-onboarding owner fails the cast.
        when (kind) {
            8 -> preferences[(owner as AppOnboardingDataStore).completedKey] = true
            else -> throw IllegalArgumentException("DataStoreUpdateLambda kind $kind")
        }
    }
}
