package app.ui.detail

import g1.i1_2

/**
 * Marks [loadingState] while the season tab row scrolls to the selected season
 * ([EpisodeWindowLoader]): true before the scroll, false after; the season title cards
 * ([SeasonTitleCard]) read it.
 */
@Suppress("UNCHECKED_CAST")
fun setLoading(loadingState: i1_2<*>, loading: Boolean) {
    (loadingState as i1_2<Boolean>).value = loading
}
