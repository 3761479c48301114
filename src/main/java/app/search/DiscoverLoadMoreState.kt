package app.search

/**
 * What the cell after the last discover title shows: nothing, a loading label, a "load more"
 * button, or a "load more" button that first shows the titles already fetched ahead.
 */
enum class DiscoverLoadMoreState {
    NONE,
    LOADING,
    LOAD_MORE,
    SHOW_PENDING,
}
