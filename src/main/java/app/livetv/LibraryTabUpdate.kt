/*
 * Changes channel preference entries through the given editor, with every key scoped by the
 * repository; list values pass through decodeList before editing and encodeList after.
 */
package app.livetv

import v4.b_2
import v4.b
import v4.e

/**
 * Edits the stored channel state: variant 0 selects [tabId] and records it in the recent list,
 * variant 1 stores it as the selected variant, any other variant toggles its pinned state.
 */
internal class LibraryTabUpdate(
    private val variant: Int,
    private val repository: LiveTvUserStore,
    private val tabId: String,
) : suspend (b_2) -> Unit {
    override suspend operator fun invoke(editor: b_2) {
        when (variant) {
            0 -> {
                // Only a differing, non-null earlier selection is copied to PREVIOUS_CHANNEL, so
                // reselecting the same tab keeps the older previous value.
                val oldVal = editor.b(repository.scopedKey(LiveTvPreferenceKeys.SELECTED_CHANNEL)) as String?
                if (oldVal != null && oldVal != tabId)
                    editor.e(repository.scopedKey(LiveTvPreferenceKeys.PREVIOUS_CHANNEL), oldVal)
                editor.e(repository.scopedKey(LiveTvPreferenceKeys.SELECTED_CHANNEL), tabId)

                val recent = repository.decodeList(editor.b(repository.scopedKey(LiveTvPreferenceKeys.RECENT_CHANNELS)) as String?)
                // tabId moves to the front and the others keep their order, capped at 30 entries:
                // recent [b, a, c] with tabId a gives [a, b, c].
                editor.e(repository.scopedKey(LiveTvPreferenceKeys.RECENT_CHANNELS), repository.encodeList(listOf(tabId) + recent.filter { it != tabId }.take(29)))
            }
            1 -> { editor.e(repository.scopedKey(LiveTvPreferenceKeys.SELECTED_VARIANT), tabId) }
            else -> {
                val pinned = repository.decodeList(editor.b(repository.scopedKey(LiveTvPreferenceKeys.PINNED_CHANNELS)) as String?)
                // Toggles membership: pinned [x, y] with tabId y gives [x], and with z gives [x,
                // y, z].
                editor.e(repository.scopedKey(LiveTvPreferenceKeys.PINNED_CHANNELS),
                    repository.encodeList(if (pinned.contains(tabId)) pinned - tabId else pinned + tabId))
            }
        }
    }
}
