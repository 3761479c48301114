/*
 * Shows a settings group card holding one navigation row for library lists. The row's summary
 * reports how many lists are enabled out of the total, and it is omitted when there are none.
 * Clicking the row calls onClick, and the test tag lets UI tests find it.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.support.getFormattedString
import app.support.getStringResource
import com.sysalin.livetv.R

@Composable
fun LazyItemScope.PrivaViaContent(
    uiState: PrivaViaLibraryListsUiState,
    onClick: () -> Unit,
) {
    SettingsGroupCard(
        title = getStringResource(R.string.tracking_privavia_features_title),
        subtitle = getStringResource(R.string.tracking_privavia_features_subtitle),
        content = {
            val title = getStringResource(R.string.privavia_library_lists)
            val description = getStringResource(R.string.privavia_library_lists_description)
            // No summary when there are no lists
            val lists = uiState.lists.takeIf { it.isNotEmpty() }
            val summary =
                lists?.let {
                    // The format receives the enabled count and then the total; lists marked on,
                    // off, on pass 2 and 3.
                    getFormattedString(
                        R.string.privavia_library_lists_summary,
                        it.count { option -> option.enabled },
                        it.size,
                    )
                }
            SettingsNavigationRow(
                title,
                description,
                summary,
                onClick,
                Modifier.testTag("tracking_privavia_library_lists"),
            )
        },
    )
}
