package app.livetv

import androidx.datastore.preferences.core.MutablePreferences
import app.prefs.PrefsEditLambda
import update.UpdateChannel
import update.UpdateRepository

/**
 * A store write by kind: 5 writes the on-demand groups' sorts ([second]) into the Live TV user state ([first]) being
 * edited (its argument is the preferences); 17 keeps [first] as the last release tag seen and 18 stores the update
 * channel [second] ([UpdateRepository] as the other one; their argument is the scope); 1 loads the channels of the
 * live TV repository [first] again.
 */
class RepositoryTask<T>(private val kind: Int, private val first: Any?, private val second: Any?, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (T) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(arg: T) {
        when (kind) {
            5 -> PrefsEditLambda(5, first as LiveTvUserStore, second as Map<String, String>).invoke(arg as MutablePreferences)
            1 -> (first as LiveTvRepository).refreshChannels(true)
            17 -> (second as UpdateRepository).saveLastTag(first as String)
            else -> (first as UpdateRepository).setChannel(second as UpdateChannel)
        }
    }
}
