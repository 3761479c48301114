package app.livetv

import androidx.datastore.preferences.core.MutablePreferences

// Adds or removes a value from the favorites (variant 0) or hidden set of channels.
class ToggleSetLambda(
	private val variant: Int,
	private val repository: LiveTvUserStore,
	private val enabled: Boolean,
	private val value: String,
) : suspend (MutablePreferences) -> Unit {
	override suspend fun invoke(editor: MutablePreferences) {
		val key = if (variant == 0) PrefKeys.CHANNEL_FAVORITES else PrefKeys.CHANNEL_HIDDEN
		val preference = LiveTvUserStore.keyFor(repository, key)
		// An absent preference counts as empty; adding a value already present, or removing an
		// absent one, leaves the set unchanged.
		val current = editor.get(preference) ?: emptySet()
		editor[LiveTvUserStore.keyFor(repository, key)] = if (enabled) current + value else current - value
	}
}
