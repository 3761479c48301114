package app.player

import androidx.datastore.preferences.core.MutablePreferences
import app.livetv.LiveTvUserStore

/** Writes the on-demand groups' hidden set, order and names into the Live TV user state being edited. */
class SettingsEditLambda(
    private val store: LiveTvUserStore,
    private val hidden: Set<String>,
    private val order: List<String>,
    private val names: Map<String, String>,
) : suspend (MutablePreferences) -> Unit {
    /** The compiled form, with its (unused) continuation last. */
    constructor(store: LiveTvUserStore, hidden: Set<String>, order: List<String>, names: Map<String, String>, completion: kotlin.coroutines.Continuation<*>?) :
        this(store, hidden, order, names)

    override suspend fun invoke(prefs: MutablePreferences) =
        store.editUserState(prefs) { it.copy(vodHiddenCategories = hidden, vodGroupOrder = order, vodGroupNames = names) }
}
