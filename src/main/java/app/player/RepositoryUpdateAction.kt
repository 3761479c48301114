/*
 * Writes one subtitle style setting to the owner's LocalStore, and kind picks the setter: 0 size,
 * 1 text colour, 2 bold, 3 outline on/off, 4 outline colour, any other value vertical offset. Item
 * must be the event type that matches kind, or its cast throws ClassCastException.
 */
package app.player

import com.sysalin.tv.data.local.LocalStore

internal class RepositoryUpdateAction(
    private val owner: PlayerViewModel2,
    private val item: PlayerEvent,
    private val kind: Int,
) {

    suspend fun execute() {
        val repository = owner.localStore
        when (kind) {
            0 -> repository.setSubtitleSize((item as SubtitleSizeEvent).size)
            1 -> repository.setSubtitleTextColor((item as OnSetSubtitleTextColor).color)
            2 -> repository.setSubtitleBold((item as WatchedFlag).value)
            3 -> repository.setSubtitleOutlineEnabled((item as SetSubtitleOutlineEnabledEvent).enabled)
            4 -> repository.setSubtitleOutlineColor((item as SubtitleStyleEvent.SetOutlineColor).argb)
            else -> repository.setSubtitleVerticalOffset((item as SetSubtitleVerticalOffset).offset)
        }
    }
}
