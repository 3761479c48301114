package app.ondemand

/**
 * Whether the on-demand catalogue can supply films and series: set from the playlists (an enabled
 * Xtream playlist that imports its VOD) each time they change (BooleanFlowSink), read when deciding
 * whether a title may have streams.
 */
object ContinueWatchingRowItems {
    @JvmField
    @Volatile
    var enabled: Boolean = false

    val isEnabled: Boolean get() = enabled
}
