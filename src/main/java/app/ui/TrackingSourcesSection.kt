/*
 * Builds the sources card of the tracking settings list as a lazy-list item: the class holds the
 * state and callbacks, and invoking it with the item scope draws three clickable rows inside a
 * group card. Each row carries its own focus requester, so callers can move focus to it, and its
 * own test tag. The library row depends on Trakt being connected, the Ixrivo row on Ixrivo's
 * status, and Sync now on either. librarySourceName turns the stored library source into the
 * string resource the first row shows.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibrarySourceMode
import ixrivo.ConnectionState

/**
 * The sources section of the tracking settings list ("tracking_sources"): where the library comes
 * from (the Trakt settings' library source), the Ixrivo row (usable once Ixrivo is connected) and
 * Sync now.
 */
class TrackingSourcesSection(
    val ixrivoSettings: IxrivoSettingsState,
    val ixrivoSourceFocusRequester: FocusRequester,
    val onIxrivoSourceClick: () -> Unit,
    val syncFocusRequester: FocusRequester,
    val onSyncClick: () -> Unit,
    val isTraktConnected: Boolean,
    val ixrivoAuth: IxrivoAuthState,
    val traktSettings: TraktSettingsState,
    val traktSourceFocusRequester: FocusRequester,
    val onTraktSourceClick: () -> Unit,
    val mode: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SettingsGroupCard(title = stringResource(R.string.tracking_sources_title), subtitle = stringResource(R.string.tracking_sources_subtitle)) {
            // librarySourceName gives a resource id, not text; stringResource resolves it below,
            // so a library source of IXRIVO shows the Ixrivo name as the row's value.
            val source = librarySourceName(traktSettings.settings.librarySourceMode)
            // The row stays visible while Trakt is disconnected but cannot be clicked, since
            // enabled follows isTraktConnected.
            SettingsClickableItem(
                title = stringResource(R.string.tracking_sources_library),
                subtitle = null,
                value = stringResource(source),
                onClick = onTraktSourceClick,
                modifier = Modifier.focusRequester(traktSourceFocusRequester).testTag("tracking_source_library"),
                enabled = isTraktConnected,
            )
            // Only the CONNECTED state counts; any other status shows the disconnected text and
            // disables the row.
            val ixrivoConnected = ixrivoAuth.status == ConnectionState.CONNECTED
            SettingsClickableItem(
                title = stringResource(R.string.ixrivo_name),
                subtitle = null,
                value = stringResource(if (ixrivoConnected) R.string.ixrivo_status_connected else R.string.tracking_status_disconnected),
                onClick = onIxrivoSourceClick,
                modifier = Modifier.focusRequester(ixrivoSourceFocusRequester).testTag("tracking_source_ixrivo"),
                enabled = ixrivoConnected,
            )
            // Sync now shows no value and is enabled when either service is connected, so Trakt
            // disconnected with Ixrivo connected still enables it.
            SettingsClickableItem(
                title = stringResource(R.string.ixrivo_sync_now),
                subtitle = null,
                onClick = onSyncClick,
                modifier = Modifier.focusRequester(syncFocusRequester).testTag("tracking_sync"),
                enabled = isTraktConnected || ixrivoConnected,
            )
        }
    }
}

/** The name a library source is shown under. */
fun librarySourceName(mode: LibrarySourceMode): Int = when (mode) {
    // The when covers all four modes without an else, so a mode added to LibrarySourceMode stops
    // this from compiling until it gets a name here.
    LibrarySourceMode.LOCAL -> R.string.trakt_library_source_sysalin
    LibrarySourceMode.TRAKT -> R.string.trakt_name
    LibrarySourceMode.IXRIVO -> R.string.ixrivo_name
    LibrarySourceMode.PRIVAVIA -> R.string.privavia_name
}
