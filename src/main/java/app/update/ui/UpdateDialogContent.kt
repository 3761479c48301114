/*
 * Draws the scrollable, focusable body of the update dialog and renders the release notes as
 * Markdown. One Box carries the whole modifier chain. Focus changes write into the shared
 * focusState, and D-pad keys go to a mode-0 DpadKeyHandler that animates the shared ScrollState. A
 * ScrollIndicatorDrawer paints using that same state, the accent colour and focusState. The caller
 * holds the FocusRequester and uses it to put focus on the box, which its key handling needs.
 */
package app.update.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import app.design.tokens.AppColorsLocal
import app.design.tokens.AppSpacing
import app.ui.draw.ScrollIndicatorDrawer
import app.ui.state.FocusedStateUpdater
import update.model.DownloadRequest
import com.mikepenz.markdown.m3.Markdown
import com.mikepenz.markdown.m3.markdownColor
import com.mikepenz.markdown.m3.markdownTypography
import kotlinx.coroutines.CoroutineScope
import com.sysalin.livetv.R

class UpdateDialogContent(
    private val shape: RoundedCornerShape,
    private val pagerState: ScrollState,
    private val scope: CoroutineScope,
    private val onKeyAction: FocusRequester,
    private val accentColor: Long,
    private val focusState: MutableState<Boolean>,
    private val releaseInfo: DownloadRequest
) : @Composable (ColumnScope) -> Unit {
    /** The release-notes dialog (UpdateUiKt) passes the accent as a colour. */
    constructor(shape: RoundedCornerShape, pagerState: ScrollState, scope: CoroutineScope, onKeyAction: FocusRequester, accentColor: d2.a0_2,
                focusState: MutableState<Boolean>, releaseInfo: DownloadRequest) : this(shape, pagerState, scope, onKeyAction, accentColor.value, focusState, releaseInfo)

    @Composable
    override fun invoke(
        it: ColumnScope
    ) {
        val colors = AppColorsLocal.current
        val modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 420.dp)
            .clip(shape)
            .background(colors.background)
            .onFocusChanged(remember { FocusedStateUpdater(5, focusState) })
            .onKeyEvent(remember(pagerState, scope) { DpadKeyHandler(pagerState, scope, 0) })
            .focusRequester(onKeyAction)
            .focusable()
            .drawWithContent(remember(pagerState, accentColor) { ScrollIndicatorDrawer(pagerState, accentColor, focusState, 5) })
            .padding(horizontal = AppSpacing.large, vertical = AppSpacing.medium)
            .verticalScroll(pagerState)
        Box(modifier = modifier) {
            // Null or blank notes, such as "  ", fall back to the localized placeholder string.
            val notes = releaseInfo.releaseNotes.orEmpty().ifBlank { stringResource(R.string.update_no_release_notes) }
            val typography = MaterialTheme.typography
            // Headings are coloured textPrimary while other text takes textSecondary from
            // markdownColor.
            val markdownStyles = markdownTypography(
                h1 = typography.titleLarge.copy(color = colors.textPrimary),
                h2 = typography.titleMedium.copy(color = colors.textPrimary),
                h3 = typography.bodyLarge.copy(color = colors.textPrimary),
                paragraph = typography.bodyMedium.copy(lineHeight = 22.sp)
            )
            Markdown(
                notes,
                markdownColor(text = colors.textSecondary),
                markdownStyles,
                Modifier.fillMaxWidth().padding(end = AppSpacing.medium)
            )
        }
    }
}

/** The name the release-notes dialog (UpdateUiKt) calls this body by. */
typealias ReleaseNotesContent = UpdateDialogContent
