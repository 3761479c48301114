package app.ondemand

/**
 * Process-wide search state of the on-demand home: whether a search was started and the query it
 * starts from (set once, to the card default, by app.playback.PlaybackCoroutine case 6).
 */
object HomeState {
    @JvmField
    var isSearchActive: Boolean = false

    @JvmField
    var lastSearchQuery: String? = null
}
