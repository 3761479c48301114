package app.ui.actions

import app.livetv2.ChannelGroup
import app.ui3.TimelineStore

/**
 * Commits a selection; [kind] 13 is the group panel's Done: each listed group (the entries) is hidden when
 * selected and shown when not, through [store]; then the selection mode ends (no entries, nothing selected).
 */
class SelectionAction(
    private val kind: Int,
    private val entriesState: g1.i1_2<*>,
    private val selectedState: g1.i1_2<*>,
    private val store: TimelineStore,
    @Suppress("unused") private val loadState: g1.i1_2<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        13 -> {
            val selected = selectedState.value as Set<*>
            val hidden = store.providerSettings.value.hiddenGroups
            for (group in (entriesState.value as List<*>? ?: emptyList<Any?>()).map { it as ChannelGroup }) {
                if ((group.id in selected) != (group.id in hidden)) store.toggleHiddenGroup(group.id)
            }
            (entriesState as g1.i1_2<Any?>).value = null
            (selectedState as g1.i1_2<Any?>).value = emptySet<Any?>()
        }
        else -> throw IllegalArgumentException("SelectionAction kind $kind")
    }
}
