/*
 * Maps a fixed integer index to one piece of Compose UI built with TV Material 3. It covers labels
 * for subtitle, plugin, profile and search actions, empty states and a small Live TV pill. Each
 * ComposableLambda is built with one index, and invoke passes its three arguments to the content
 * lambda. That lambda switches on the same index to emit text, icons, rows or shared components.
 * Indices 24 and 25 are cut off in invoke as no-ops. Any index without its own branch, such as -1
 * or 29, falls through to the platform OK label.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.actions.SectionTitle
import app.ui.actions.pluginInfoCardContent
import components.EmptyState
import androidx.tv.material3.Text as LabelText
import app.ui.components.gradientSurface
import app.ui.theme.AppTheme
import com.sysalin.livetv.R

/**
 * The index is fixed at construction, and both content and invoke read it, so one instance always
 * renders the same branch.
 */
class ComposableLambda(val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    // The scope receiver (Card, Surface, Button, lazy item or AnimatedVisibility) is not used by any branch.
    private val content: @Composable (Any?) -> Unit = {
        when(index) {
            0 -> {
                // An empty Box that fills the width but lays out no children.
                Box(modifier = Modifier.fillMaxWidth())
            }
            1 -> {
                Text(
                    text = stringResource(R.string.subtitle_reset_defaults),
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.sm, vertical = 10.dp),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Index 2 emits nothing, so the slot it fills stays blank.
            2 -> {
            }
            3 -> {
                // Uses the same body style as index 1 but with wider horizontal padding and 80%
                // white, so it reads as a softer label.
                Text(
                    text = stringResource(R.string.subtitle_style_reset),
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.md, vertical = 10.dp),
                    color = Color.White.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            4 -> {
                Text(
                    text = stringResource(R.string.subtitle_timing_sync_button),
                    modifier = Modifier.padding(horizontal = 28.dp, vertical = AppTheme.spacing.sm),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
            }
            5 -> {
                Text(
                    text = stringResource(R.string.plugin_readonly_notice),
                    modifier = Modifier.padding(AppTheme.spacing.md),
                    color = AppTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            6 -> {
                // Arguments are positional: modifier, shape, card colors with a fixed container
                // color, null, and the shared pluginInfoCardContent as the body.
                gradientSurface(
                    Modifier.fillMaxWidth(),
                    RoundedCornerShape(AppTheme.shapes.rounded),
                    CardDefaults.colors(containerColor = Color(0xFF1A3A5C)),
                    null,
                    pluginInfoCardContent
                )
            }
            7 -> {
                SectionTitle(
                    text = stringResource(R.string.plugin_no_repos),
                    modifier = Modifier.padding(vertical = AppTheme.spacing.lg)
                )
            }
            8 -> {
                // Indices 8, 9 and 11 share this layout: an 18dp Close icon, an xs gap, then the
                // label, all tinted onSurface. Only the string resource differs.
                Row(
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.lg, vertical = AppTheme.spacing.sm),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = AppTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.width(AppTheme.spacing.xs))
                    Text(text = stringResource(R.string.plugin_qr_close), color = AppTheme.colorScheme.onSurface)
                }
            }
            9 -> {
                Row(
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.lg, vertical = AppTheme.spacing.sm),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = AppTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.width(AppTheme.spacing.xs))
                    Text(text = stringResource(R.string.plugin_confirm_reject), color = AppTheme.colorScheme.onSurface)
                }
            }
            10 -> {
                // Unlike the neighbouring rows, this confirm label has no icon and uses the
                // primary color to stand out.
                Text(
                    text = stringResource(R.string.plugin_confirm_confirm),
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.lg, vertical = AppTheme.spacing.sm),
                    color = AppTheme.colorScheme.primary
                )
            }
            11 -> {
                Row(
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.lg, vertical = AppTheme.spacing.sm),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = AppTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.width(AppTheme.spacing.xs))
                    Text(text = stringResource(R.string.plugin_risky_enable_cancel), color = AppTheme.colorScheme.onSurface)
                }
            }
            12 -> {
                // Same row layout as 8, 9 and 11, but with a Warning icon and primary tint on both
                // the icon and the text.
                Row(
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.lg, vertical = AppTheme.spacing.sm),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Warning,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = AppTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(AppTheme.spacing.xs))
                    Text(text = stringResource(R.string.plugin_risky_enable_confirm), color = AppTheme.colorScheme.primary)
                }
            }
            13 -> {
                // Icon-only content, so the content description is the only text the control
                // exposes to accessibility services.
                Icon(Icons.Outlined.Refresh, contentDescription = stringResource(R.string.cd_refresh))
            }
            14 -> {
                Icon(Icons.Outlined.Delete, contentDescription = stringResource(R.string.cd_remove))
            }
            15 -> {
                Text(stringResource(R.string.profile_edit_label))
            }
            16 -> {
                Text(stringResource(R.string.profile_copy_settings_label))
            }
            17 -> {
                Text(stringResource(R.string.profile_pin_remove))
            }
            // Indices 18 and 19 use two different profile delete resources.
            18 -> {
                Text(stringResource(R.string.profile_delete))
            }
            19 -> {
                Text(stringResource(R.string.profile_delete_btn))
            }
            20 -> {
                // A corner radius of 50 percent of the smaller side turns the Row into a pill,
                // whatever its height.
                val pillShape = RoundedCornerShape(percent = 50)
                // Modifier order matters here. The outer 12dp start padding sits outside the pill,
                // and clip comes before background so the fill follows the pill shape. The border
                // reuses the same shape. The inner padding comes last, so content is inset by 8dp
                // at the start, 9dp at the end and 3dp top and bottom inside the outline.
                Row(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .clip(pillShape)
                        .background(Color.White.copy(alpha = 0.1f))
                        .border(1.dp, Color.White.copy(alpha = 0.18f), pillShape)
                        .padding(start = 8.dp, top = 3.dp, end = 9.dp, bottom = 3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 7dp square clipped to a circle gives a solid dot in a fixed color ahead of
                    // the label.
                    Box(
                        modifier = Modifier
                            .size(7.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFE24B4A))
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // LabelText is the same TV Material Text under an import alias. This label is
                    // a literal string rather than a string resource.
                    LabelText(
                        text = "Live TV",
                        color = AppTheme.colorScheme.onSurface,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The 14dp arrow is tinted onSurfaceVariant, so it reads dimmer than the
                    // label.
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = AppTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            // Indices 21 and 22 share the Search icon and differ only in title and subtitle. One
            // is the state before any search, the other is no results.
            21 -> {
                EmptyState(
                    title = stringResource(R.string.search_start_title),
                    subtitle = stringResource(R.string.search_start_subtitle),
                    icon = Icons.Outlined.Search
                )
            }
            22 -> {
                EmptyState(
                    title = stringResource(R.string.search_no_results_title),
                    subtitle = stringResource(R.string.search_no_results_subtitle),
                    icon = Icons.Outlined.Search
                )
            }
            23 -> {
                Text(stringResource(R.string.search_recent_clear))
            }
            // Empty here as well, but invoke never calls content for these two indices.
            24, 25 -> {
            }
            26 -> {
                Text(stringResource(R.string.action_cancel))
            }
            27 -> {
                Text(stringResource(R.string.action_clear))
            }
            // Shows the same cancel label as index 26 under a separate index.
            28 -> {
                Text(stringResource(R.string.action_cancel))
            }
            else -> {
                // Catches every index not listed above, negative or above 28, and shows the
                // platform's OK string.
                Text(stringResource(android.R.string.ok))
            }
        }
    }

    /**
     * Casting content to the untyped Function3 cannot be checked at runtime, so the warning is
     * silenced.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // Only 24 and 25 skip content. Every other index, including unknown ones, goes through the
        // cast and renders something.
        when(index) {
            // Plain callbacks taking three strings; they ignore their arguments.
            24, 25 -> {
            }
            // A compiled composable lambda takes the scope, the Composer and the change flags.
            else -> (content as Function3<Any?, Any?, Any?, Any?>).invoke(p0, p1, p2)
        }
        // Unit is returned on every path, so callers that expect a Unit result receive it whether
        // or not content ran.
        return Unit
    }
}
