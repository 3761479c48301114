package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import app.livetv.LiveTvUserStore

/** Kind 5: writes the on-demand groups' sorts ([value]) into the Live TV user state being edited. */
class PrefsEditLambda(private val kind: Int, private val store: LiveTvUserStore, private val value: Map<String, String>) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) = store.editUserState(prefs) { it.copy(vodSorts = value) }
}
