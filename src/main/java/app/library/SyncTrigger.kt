package app.library

/** What started a library sync. */
enum class SyncTrigger {
    AUTOMATIC,
}
