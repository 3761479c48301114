/*
 * Renders one lazy-list item: a settings group card that holds a clickable continue-watching row
 * and a comments toggle. The class is itself a composable function of LazyItemScope, so an
 * instance can be passed wherever such a lambda is expected. Its invoke runs Content with the
 * given scope, and Content places GroupContent inside the card.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.sysalin.livetv.R

/**
 * The FocusRequester named shape is attached to the clickable row, so the caller can move focus
 * onto it.
 */
class TraktSettingsContent(
    val progressRequired: Boolean,
    val state: ConnectionInfo,
    val shape: FocusRequester,
    val onOpenClick: () -> Unit,
    val onCommentsClick: (it: ConnectionInfo) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) = with(scope) { Content() }

    @Composable
    fun LazyItemScope.Content() {
        SettingsGroupCard(
            title = stringResource(R.string.tracking_trakt_features_title),
            subtitle = stringResource(R.string.tracking_trakt_features_subtitle)
        ) {
            GroupContent()
        }
    }

    @Composable
    fun ColumnScope.GroupContent() {
        SettingsClickableItem(
            title = stringResource(R.string.trakt_continue_watching_window),
            subtitle = if (!progressRequired) {
                stringResource(R.string.tracking_trakt_progress_required)
            } else {
                stringResource(R.string.trakt_continue_watching_subtitle)
            },
            value = formatState(state.lastSync),
            onClick = onOpenClick,
            modifier = Modifier
                .focusRequester(shape)
                .testTag("tracking_trakt_continue_watching"),
        )
        // checked reflects the stored choice (state.commentsVisible). The new checked value is
        // ignored, and the whole state is passed to onCommentsClick.
        SettingsToggleItem(
            title = stringResource(R.string.trakt_comments_title),
            subtitle = stringResource(R.string.trakt_comments_subtitle),
            checked = state.commentsVisible,
            onToggle = { onCommentsClick(state) },
            modifier = Modifier.testTag("tracking_trakt_comments"),
            enabled = true
        )
    }
}
