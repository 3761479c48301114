/*
 * Splits a list of groups or channels into hidden and visible sets by matching ids against
 * visibleKeys, and writes both sets to the repository.
 */
package app.ui3

import app.livetv2.ChannelGroup
import app.livetv2.LiveChannel

/** Applies a visibility selection back to the persistent channel and group hidden sets. */
private class VisibleChannelsSync(val items: List<*>, val viewModel: ChannelViewModel, val visibleKeys: Set<String>) {
    /**
     * Each item must be a ChannelGroup. Items {a,b} with visible {b} hide a and show b.
     */
    suspend fun syncGroups() {
        val groupIds = items.map { (it as ChannelGroup).id }.toSet()
        viewModel.repository.updateGroupVisibility(groupIds - visibleKeys, visibleKeys intersect groupIds)
    }

    /**
     * Same split, keyed by channel key.
     */
    suspend fun syncChannels() {
        val channelKeys = items.map { (it as LiveChannel).key }.toSet()
        viewModel.repository.updateChannelVisibility(channelKeys - visibleKeys, visibleKeys intersect channelKeys)
    }
}
