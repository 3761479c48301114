package app.privavia

/**
 * Every field has a default, so PrivaViaSyncState() means no scope, no snapshot, not loading and no
 * error.
 */
data class PrivaViaSyncState(
    val scope: PrivaViaAuthScope? = null,
    val snapshot: PrivaViaSyncSnapshot? = null,
    val isLoading: Boolean = false,
    val error: SyncErrorCode? = null,
    val retryAtEpochMs: Long? = null,
    val attemptedAtEpochMs: Long? = null,
)
