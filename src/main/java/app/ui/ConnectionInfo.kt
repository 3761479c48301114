package app.ui

import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceCodeDto

/** Where the Trakt sign-in stands. */
enum class ConnectionState {
    DISCONNECTED,
    /** A device code was handed out and waits for the user to approve it. */
    AWAITING_APPROVAL,
    CONNECTED,
}

/**
 * The Trakt settings screen's state: the sign-in ([state], the pending [deviceAuthInfo]), the sync
 * (isSyncing, lastSync, watchedCount) and progress refresh (isRefreshing, inProgressCount,
 * lastProgressRefresh), the messages shown, and the library settings.
 */
data class ConnectionInfo(
    val state: ConnectionState,
    val credentialsConfigured: Boolean,
    val isStartingConnection: Boolean,
    val isSyncing: Boolean,
    val isRefreshing: Boolean,
    val deviceAuthInfo: TraktDeviceCodeDto?,
    val username: String?,
    val lastSync: Long?,
    val watchedCount: Int?,
    val pollIntervalSeconds: Int,
    val inProgressCount: Int?,
    val continueWatchingDays: Int,
    val autoSync: Boolean,
    val lastProgressRefresh: Long?,
    val statusMessage: String?,
    val errorMessage: String?,
    val settings: ListSettingsEntity.LibrarySettings,
    val isForcingSync: Boolean = false,
    val cwRestartTrigger: Int = 0,
    val cwStatusMessage: String? = null,
    /** The stored Trakt comments choice (CommentsVisibilityAction switches it); the watched stats it refreshes. */
    val commentsVisible: Boolean = true,
    val commentsLoading: Boolean = false,
    val stats: app.playback2.TraktCachedStats? = null,
) {
    val isConnected: Boolean get() = state == ConnectionState.CONNECTED
}
