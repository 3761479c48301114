/*
 * Builds the column content for a card that previews one app icon option: a 16:9 banner, then a
 * row with the launcher icon, the option's label and, when selected, a check mark. When
 * customIcons is true, both images are looked up by name at runtime among the app's mipmap
 * resources, using a suffix derived from the option. When no such resource exists, the option's
 * own banner or launcher resource is used instead. The returned lambda runs in ColumnScope, so the
 * caller supplies the surrounding column-based container.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColorsLocal
import app.home3.checkIcon
import com.sysalin.tv.domain.model.AppIconOption

fun appIconOptionCardContent(
    option: AppIconOption,
    customIcons: Boolean,
    selected: Boolean,
): @Composable ColumnScope.() -> Unit = {
    val context = androidx.compose.ui.platform.LocalContext.current
    // Prefer the "iptv_" mipmap variant when present, otherwise fall back to the default resource.
    val bannerRes = if (!customIcons) option.getBannerRes() else {
        val custom = context.resources.getIdentifier(
            "iptv_banner${com.sysalin.tv.ui.screens.settings.getIconSuffix(option)}",
            "mipmap",
            context.packageName
        )
        // getIdentifier returns 0 when no resource matches the name, so 0 is the signal to fall
        // back.
        if (custom != 0) custom else option.getBannerRes()
    }
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.padding(8.dp)
    ) {
        // Crop fills the fixed 16:9 box, trimming the edges of banners whose own ratio differs
        // rather than letterboxing them.
        androidx.compose.foundation.Image(
            painter = androidx.compose.ui.res.painterResource(bannerRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This uses the same lookup-then-fallback rule as the banner, with the launcher name
            // prefix.
            val iconRes = if (!customIcons) option.getLauncherIconRes() else {
                val custom = context.resources.getIdentifier(
                    "iptv_ic_launcher${com.sysalin.tv.ui.screens.settings.getIconSuffix(option)}",
                    "mipmap",
                    context.packageName
                )
                if (custom != 0) custom else option.getLauncherIconRes()
            }
            androidx.compose.foundation.Image(
                painter = androidx.compose.ui.res.painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(34.dp).clip(RoundedCornerShape(7.dp)),
                contentScale = ContentScale.Crop
            )
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the label whatever width the icon and check leave, and the single
            // ellipsized line keeps long labels from pushing the check mark out of the row.
            Text(
                text = option.getAppIconLabel(),
                modifier = Modifier.weight(1f),
                color = AppColorsLocal.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
            // The trailing spacer sits inside this branch, so an unselected card's label runs
            // right to the row's end.
            if (selected) {
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(6.dp))
                androidx.compose.material3.Icon(
                    imageVector = checkIcon,
                    contentDescription = androidx.compose.ui.res.stringResource(com.sysalin.livetv.R.string.cd_selected),
                    modifier = Modifier.size(18.dp),
                    tint = AppColorsLocal.current.accent
                )
            }
        }
    }
}
