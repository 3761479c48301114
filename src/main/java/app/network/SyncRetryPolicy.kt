package app.network

/**
 * Which sync backend calls may be sent again after a response arrived (the addon screen's
 * shouldRetrySyncRequest reads it): read-only RPCs whose names lack the sync_pull_/sync_get_
 * prefix, and the status codes worth another try.
 */
object SyncRetryPolicy {
    /** Read-only RPCs the app calls under other names (account overview, membership overview). */
    val retryableRpcNames: Set<String> = setOf("get_sync_overview", "get_membership_overview")

    /** A timeout, rate limit or passing server failure; any other status is final. */
    fun isRetryableStatus(status: Int): Boolean =
        status == 408 || status == 429 || status == 500 || status == 502 || status == 503 || status == 504
}
