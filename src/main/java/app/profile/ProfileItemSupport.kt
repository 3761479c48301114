package app.profile

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.tokens.AppBorders
import app.design.tokens.AppBordersLocal
import app.design.tokens.AppColors

// What the profile tiles of ProfileScreen.kt (ProfileItem, ProfileActionButton, ProfileBackdrop)
// draw with: their sizes, the focus ring, the avatar and the long-press feedback.

/** Sizes of the profile tiles and the divider beside them, regular and compact. */
object ProfileScreenSizing {
    val ItemWidth = 150.dp
    val CompactItemWidth = 128.dp
    /** The slot holds the focused ring, so the name below does not move while it grows. */
    val AvatarSlotSize = 126.dp
    val CompactAvatarSlotSize = 108.dp
    val CompactAvatarSize = 80.dp
    val CompactAvatarFocusedSize = 86.dp
    val CompactRingSize = 96.dp
    val CompactRingFocusedSize = 104.dp
    val ItemHorizontalPadding = 8.dp
    val ItemVerticalPadding = 8.dp
    val NameSpacing = 14.dp
    val CompactNameSpacing = 10.dp
    val BadgeSpacing = 4.dp
    val BadgeRowHeight = 20.dp
    val DividerTopPadding = 24.dp
    val DividerHeight = 120.dp
}

/** The focus ring the tiles draw: the theme's borders (AppBorders). */
val LocalFocusRingStyle get() = AppBordersLocal.local

/** The focus ring at [width], fully shown. */
fun AppBorders.border(width: Dp): BorderStroke = stroke(width, 1f)

/** The focus ring at [width], faded in with the focus animation's [progress] (0 to 1). */
fun AppBorders.animatedBorder(width: Dp, progress: Float): BorderStroke = stroke(width, progress)

/** The focus ring of a profile's own colour scheme. */
fun focusRingStyleFor(colors: AppColors): AppBorders = AppBorders(colors)

/** A profile's avatar on a tile: the image [avatarTag] names, else its initial (components.ProfileAvatar). */
@Composable
fun ProfileAvatar(name: String, avatarColorHex: String, size: Dp, avatarTag: String) {
    components.ProfileAvatar(name = name, colorHex = avatarColorHex, size = size, imageUrl = avatarTag.takeIf { it.isNotBlank() })
}

/** The feedback a held select key gives once it counts as a long press. */
class LongPressFeedback(private val view: View) {
    fun perform() {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}

@Composable
fun rememberLongPressFeedback(): LongPressFeedback {
    val view = LocalView.current
    return remember(view) { LongPressFeedback(view) }
}

/** The colour scheme of each of the app's themes (a profile's own theme, on its tile). */
object SysalinColorSchemes {
    fun forTheme(theme: com.sysalin.tv.domain.model.AppTheme, custom: com.sysalin.tv.domain.model.CustomThemeColors): AppColors = when (theme) {
        com.sysalin.tv.domain.model.AppTheme.WHITE -> AppColors(app.design.tokens.ColorPalette(accent = Color.White, accentDark = Color(0xFFBDBDBD)))
        com.sysalin.tv.domain.model.AppTheme.GOLD -> AppColors.Default
        com.sysalin.tv.domain.model.AppTheme.CUSTOM -> AppColors(app.design.tokens.ColorPalette(accent = Color(custom.first), accentDark = Color(custom.second)))
    }
}
