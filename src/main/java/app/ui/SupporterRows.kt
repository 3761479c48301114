/*
 * Draws contributor, sponsor and supporter rows by passing each item's text to one private row.
 * That row gives it its own focus requester and sends Up to upFocusRequester. When the row is the
 * one meant to take focus first, it also gets a second requester. Every row renders as a
 * SettingsClickableItem with no subtitle.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import app.playback2.Contributor
import app.playback2.ExternalLinkOption
import app.playback2.ProgressUpdate

/** A contributor row of the supporters page (SectionItemContent kind 0): its name; Up goes to [upFocusRequester]. */
@Composable
fun ContributorItem(
    item: Contributor, focusRequester: FocusRequester, upFocusRequester: FocusRequester,
    initialFocusRequester: FocusRequester?, onClick: () -> Unit,
) = SupporterRow(item.name, focusRequester, upFocusRequester, initialFocusRequester, onClick)

/** A sponsor row (kind 1): its label. */
@Composable
fun ExternalLinkItem(
    item: ExternalLinkOption, focusRequester: FocusRequester, upFocusRequester: FocusRequester,
    initialFocusRequester: FocusRequester?, onClick: () -> Unit,
) = SupporterRow(item.label, focusRequester, upFocusRequester, initialFocusRequester, onClick)

/** A supporter row (other kinds): its text. */
@Composable
fun ProgressUpdateItem(
    item: ProgressUpdate, focusRequester: FocusRequester, upFocusRequester: FocusRequester,
    initialFocusRequester: FocusRequester?, onClick: () -> Unit,
) = SupporterRow(item.progress, focusRequester, upFocusRequester, initialFocusRequester, onClick)

@Composable
private fun SupporterRow(
    title: String, focusRequester: FocusRequester, upFocusRequester: FocusRequester,
    initialFocusRequester: FocusRequester?, onClick: () -> Unit,
) {
    // focusProperties fixes the Up target, so pressing Up from any row moves to upFocusRequester
    // instead of the focus search's own pick.
    val modifier = Modifier.focusRequester(focusRequester).focusProperties { up = upFocusRequester }
    // A null initialFocusRequester leaves the modifier unchanged. Otherwise the row answers to
    // both requesters, so the page can focus it through either one.
    SettingsClickableItem(
        title = title,
        subtitle = null,
        onClick = onClick,
        modifier = if (initialFocusRequester != null) modifier.focusRequester(initialFocusRequester) else modifier,
    )
}
