/*
 * Provides a composable lazy-list item for the tracking-provider accounts. Mode 0 draws a
 * SettingsInfoCard with a title and subtitle and fills it with a second instance set to mode 1.
 * Any other mode draws three clickable provider rows (trakt, ixrivo, privavia), each with its own
 * status, click handler, focus requester, test tag and icon. Because the class is a composable
 * function of LazyItemScope, it can be passed directly as item content.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.livetv.R

class TrackingAccountsContent(
    val traktStatus: TrackingProviderStatus,
    val traktFocusRequester: FocusRequester,
    val onTraktClick: () -> Unit,
    val ixrivoStatus: TrackingProviderStatus,
    val ixrivoFocusRequester: FocusRequester,
    val onIxrivoClick: () -> Unit,
    val privaviaStatus: TrackingProviderStatus,
    val privaviaFocusRequester: FocusRequester,
    val onPrivaviaClick: () -> Unit,
    val mode: Int
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The lazy item scope is ignored, and all drawing happens in Content.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) = Content()

    @Composable
    fun Content() {
        // Example: mode 0 gives the card with the rows inside it, while mode 1 or any other value
        // gives only the bare rows.
        when (mode) {
            0 -> {
                SettingsInfoCard(
                    title = stringResource(R.string.tracking_accounts_title),
                    subtitle = stringResource(R.string.tracking_accounts_subtitle)
                ) {
                    // This copy holds the same values but uses mode 1, so the card's content is
                    // the three rows and not another card. The nesting stops after one level.
                    TrackingAccountsContent(
                        traktStatus,
                        traktFocusRequester,
                        onTraktClick,
                        ixrivoStatus,
                        ixrivoFocusRequester,
                        onIxrivoClick,
                        privaviaStatus,
                        privaviaFocusRequester,
                        onPrivaviaClick,
                        1
                    ).Content()
                }
            }
            else -> {
                // Each row attaches its focus requester so outside code can move focus to it. Its
                // test tag lets UI tests find it. Subtitle, status and status color all come from
                // that provider's TrackingProviderStatus.
                SettingsClickableItem(
                    stringResource(R.string.trakt_name),
                    traktStatus.subtitle,
                    traktStatus.status,
                    onTraktClick,
                    Modifier.focusRequester(traktFocusRequester).testTag("tracking_provider_trakt"),
                    iconRes = R.raw.trakt_tv_favicon,
                    iconSize = 40.dp,
                    statusColor = traktStatus.statusColor
                )
                // The second row follows the same pattern, using the ixrivo status, requester,
                // click handler and icon.
                SettingsClickableItem(
                    stringResource(R.string.ixrivo_name),
                    ixrivoStatus.subtitle,
                    ixrivoStatus.status,
                    onIxrivoClick,
                    Modifier.focusRequester(ixrivoFocusRequester).testTag("tracking_provider_ixrivo"),
                    iconRes = R.raw.ixrivo_tv_glyph,
                    iconSize = 40.dp,
                    statusColor = ixrivoStatus.statusColor
                )
                // The third row is last in focus and display order and uses the privavia values.
                SettingsClickableItem(
                    stringResource(R.string.privavia_name),
                    privaviaStatus.subtitle,
                    privaviaStatus.status,
                    onPrivaviaClick,
                    Modifier.focusRequester(privaviaFocusRequester).testTag("tracking_provider_privavia"),
                    iconRes = R.raw.privavia_logo,
                    iconSize = 40.dp,
                    statusColor = privaviaStatus.statusColor
                )
            }
        }
    }
}
