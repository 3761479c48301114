/*
 * Groups source mode, syncing and tracking-auth flags, auth state, untyped item and tab lists, and
 * three nullable persisted keys into one value with structural equality.
 */
package app.library2

import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LibrarySourceMode

data class DataBundle(
    val sourceMode: LibrarySourceMode,
    val isSyncing: Boolean,
    val items: List<*>,
    val listTabs: List<*>,
    val persistedSortKey: String?,
    val authState: AuthState,
    val isTrackingAuthenticated: Boolean,
    val persistedListKey: String?,
    val persistedTypeKey: String?,
)
