/*
 * Draws the heading for a list section, with the item count in its text.
 */
package app.ui.actions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.sysalin.livetv.R

import app.design.tokens.AppSpacing
import app.design.tokens.LocalAppColors

@Composable
internal fun SectionHeader(
    state: PluginUiState,
    sectionIndex: Int
) {
    // Index 0 heads the repositories, formatted with state.repositories.size; for example, 3
    // repositories passes 3 as the argument. Any other index heads the providers, formatted with
    // state.scrapers.size.
    when (sectionIndex) {
        0 -> Text(
            text = stringResource(R.string.plugin_repositories_section, state.repositories.size),
            style = MaterialTheme.typography.titleLarge,
            color = LocalAppColors.current.textPrimary
        )

        else -> {
            // The spacer adds AppSpacing.Large above the providers heading only.
            Spacer(modifier = Modifier.height(AppSpacing.Large))
            Text(
                text = stringResource(R.string.plugin_providers_section, state.scrapers.size),
                style = MaterialTheme.typography.titleLarge,
                color = LocalAppColors.current.textPrimary
            )
        }
    }
}
