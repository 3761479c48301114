/*
 * Records the user, time in milliseconds and scope of the last full pull.
 */
package com.sysalin.tv.data.local

data class StartupSyncState(
    val lastFullPullUserId: String?,
    val lastFullPullAtMs: Long,
    val lastFullPullIncludedProfileSettings: Boolean
)
