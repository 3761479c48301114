/*
 * Builds the home-row channel list through ChannelViewModel.buildChannelState, in search mode with
 * an empty query. One method returns the channels paired with the settings, and the other returns
 * a capped list of channel keys.
 */
package app.ui3

import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState

internal class FilterCatalogLambda(private val repo: ChannelViewModel) {
    fun invoke0(items: List<LiveChannel>, selection: LiveUserState, filter: LiveTvSettings): Pair<List<LiveChannel>, LiveTvSettings> {
        // Returns an empty list when the row is disabled or there are no channels.
        if (!(filter.homeRowEnabled && items.isNotEmpty())) return emptyList<LiveChannel>() to filter
        val rowSource = when (filter.homeRowSource) { "favorites", "" -> "__fav__"; "recent" -> "__recent__"; else -> filter.homeRowSource }
        return ChannelViewModel.buildChannelState(items = items, selection = selection, filter = filter, rawKey = rowSource, searchQuery = "", isSearchMode = true, showEpgData = true).channels to filter
    }

    fun invoke1(items: List<LiveChannel>, selection: LiveUserState, filter: LiveTvSettings): List<String> {
        if (!(filter.homeRowEnabled && items.isNotEmpty())) return emptyList()
        // With homeRowLimit 10 the cap is 30 keys, and a zero or negative limit falls back to 200.
        val cap = if (filter.homeRowLimit > 0) filter.homeRowLimit * 3 else 200
        val rowSource = when (filter.homeRowSource) { "favorites", "" -> "__fav__"; "recent" -> "__recent__"; else -> filter.homeRowSource }
        return ChannelViewModel.buildChannelState(items = items, selection = selection, filter = filter, rawKey = rowSource, searchQuery = "", isSearchMode = true, showEpgData = true).channels.take(cap).map { it.key }
    }
}
