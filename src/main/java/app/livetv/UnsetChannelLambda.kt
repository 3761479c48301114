package app.livetv

import androidx.datastore.preferences.core.MutablePreferences

/** Removes [key] from the favourites set (kind 0) or the hidden set (any other kind), as [ToggleSetLambda]'s variant. */
class UnsetChannelLambda(
    private val kind: Int,
    private val store: LiveTvUserStore,
    private val key: String,
    private val continuation: Any?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editor: MutablePreferences) = ToggleSetLambda(kind, store, false, key).invoke(editor)
}
