package app.player

/**
 * The sync mode a state holds ([StateUpdater2] cases 1 and 2). No file reads a member of it
 * beyond its two values.
 */
enum class SyncMode {
    SYNC_LINE,
    RESET,
}
