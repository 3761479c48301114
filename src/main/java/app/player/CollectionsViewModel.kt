package app.player

/**
 * How a line of the player's debug stats ([DebugStat]) is shown: plain, or marked as a warning
 * (a value outside its healthy range).
 */
enum class CollectionsViewModel {
    NORMAL,
    WARNING,
}
