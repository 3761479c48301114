/*
 * Draws a translucent black panel with torrent stats. The top row holds a green P2P label plus
 * download and upload rates formatted by formatRate. Below it, the player_torrent_stats string is
 * filled with peer count, seed count and a progress percentage. As an AnimatedVisibilityScope
 * extension, it can only be called from inside an AnimatedVisibility content block, which controls
 * when it appears.
 */
package app.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.design.tokens.AppSpacing
import app.design.tokens.RadiusDefaults
import com.sysalin.livetv.R

@Composable
internal fun AnimatedVisibilityScope.TorrentStatsOverlay(
    peerCount: Int,
    seedCount: Int,
    progressFraction: Float,
    downloadRate: Long,
    uploadRate: Long,
) {
    val textPrimary = Color.White

    // The background comes before the padding in the modifier chain, so the rounded 70% black fill
    // also covers the padded area around the text.
    Column(
        modifier = Modifier
            .background(
                color = Color.Black.copy(alpha = 0.7f),
                shape = RoundedCornerShape(RadiusDefaults.defaultRadius.panel),
            )
            .padding(horizontal = AppSpacing.medium, vertical = AppSpacing.small),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "P2P",
                color = Color(0xFF4CAF50),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = "↓ ${formatRate(downloadRate)}",
                color = textPrimary,
                fontSize = 11.sp,
            )
            // The upload rate is drawn dimmer than the download rate, at 70% alpha.
            Text(
                text = "↑ ${formatRate(uploadRate)}",
                color = textPrimary.copy(alpha = 0.7f),
                fontSize = 11.sp,
            )
        }
        // The arguments are positional, so the resource's placeholders must follow this order:
        // peers, seeds, percent.
        Text(
            text = stringResource(
                R.string.player_torrent_stats,
                peerCount,
                seedCount,
                (progressFraction * 100).toInt(),
            ),
            color = textPrimary.copy(alpha = 0.6f),
            fontSize = 10.sp,
        )
    }
}
