package app.addons.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.LayoutTokens
import com.sysalin.livetv.R

/**
 * The body of the addon manager's info card (addonInfoCardItem): what the phone mode does. Drawn
 * in white on the card's fixed blue tint, so it reads the same under any theme.
 */
internal val addonInfoCardContent: @Composable ColumnScope.() -> Unit = {
  Text(
    text = stringResource(R.string.addon_manage_from_phone_title),
    modifier = Modifier.padding(start = LayoutTokens.defaults.large, end = LayoutTokens.defaults.large, top = LayoutTokens.defaults.medium),
    color = Color.White,
    style = MaterialTheme.typography.titleMedium
  )
  Text(
    text = stringResource(R.string.addon_qr_addons_only_scan_instruction),
    modifier = Modifier.padding(horizontal = LayoutTokens.defaults.large, vertical = LayoutTokens.defaults.medium),
    color = Color.White.copy(alpha = 0.8f),
    style = MaterialTheme.typography.bodyMedium
  )
}
