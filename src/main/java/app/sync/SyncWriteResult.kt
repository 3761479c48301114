package app.sync

/**
 * How a write to the sync service ended (app.profile.ProfilePinResultHandler reads it after a PIN
 * save): written, refused because the request lacked a signed-in account or the current PIN
 * (the screen then asks for the current PIN), or failed.
 */
sealed interface SyncWriteResult {
    data object Success : SyncWriteResult

    data object NotLoggedIn : SyncWriteResult

    data object Error : SyncWriteResult
}
