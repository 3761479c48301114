/*
 * True only if some tab is a watchlist whose key is in ids.
 */
package app.playback2

import com.sysalin.tv.domain.model.LibraryListTab

private object WatchlistMatchLambda {
    operator fun invoke(ids: Set<String>, tabs: List<LibraryListTab>): Boolean =
        tabs.any { tab -> tab.type == LibraryListTab.Type.WATCHLIST && tab.key in ids }
}
