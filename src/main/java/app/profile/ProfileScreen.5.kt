package app.profile

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.design.tokens.LocalAppColors
import app.ui4.BrandLogo
import com.sysalin.livetv.R

// Full-screen backdrop tinted by the avatar color of the focused profile.
@Composable
fun FocusedAvatarBackground(
    focusedAvatarColorHex: Color,
    backgroundState: ProfileBackgroundState,
) {
    // Focus changes tween over 520 ms, and every color derived below follows the animated value
    // each frame, so the backdrop shifts smoothly instead of jumping.
    val focusedAvatarColor by animateColorAsState(
        targetValue = focusedAvatarColorHex,
        animationSpec = tween(durationMillis = 520),
        label = "focusedAvatarColor",
    )
    val base = Color(0xFF121212)
    // dark sits 30% of the way toward the avatar color and accent only 14%, so the top of the
    // gradient carries the most tint and it fades into the neutral base.
    val dark = lerp(Color(0xFF1E1E1E), focusedAvatarColor, 0.3f)
    val accent = lerp(base, focusedAvatarColor, 0.14f)
    val tintTop = focusedAvatarColor.copy(alpha = 0.26f)
    val tintBottom = focusedAvatarColor.copy(alpha = 0.08f)

    // The crossfade runs only when backgroundState changes; a color change alone is handled by the
    // tween above.
    AnimatedContent(
        targetState = backgroundState,
        modifier = Modifier.fillMaxSize(),
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "profileBackground",
        contentKey = { it },
    ) {
        // The second background paints over the first, adding a translucent wash (alpha 0.26 down
        // to 0.08, then transparent) on top of the opaque gradient.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(dark, accent, base)))
                .background(Brush.verticalGradient(listOf(tintTop, tintBottom, Color.Transparent))),
        )
    }
}

@Composable
fun LogoHeader(
    versionName: String,
    subtitle: String,
    stabilityName: String,
    isKidsMode: Boolean,
    profiles: List<ProfileModel>,
    activeProfileId: Int,
    isEditMode: Boolean,
    selectedIds: Map<Int, Boolean>,
    deletingProfileId: Map<Int, Boolean>,
    tvProfilesEnabled: Int?,
    editNameFields: Map<Int, String>,
    onEditNameClick: (ProfileModel) -> Unit,
    onUpdateEditName: (String) -> Unit,
    onToggleProfileLock: (ProfileModel) -> Unit,
    onContinueFromEditMode: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = ContinueWatchingRowItems.screenHorizontalPadding,
                vertical = ContinueWatchingRowItems.screenVerticalPadding,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BrandLogo(
            ContinueWatchingRowItems.logoModifier,
            contentDescription = stringResource(R.string.cd_sysalin_logo),
            tvProfilesEnabled = tvProfilesEnabled,
        )

        Spacer(modifier = Modifier.height(ContinueWatchingRowItems.logoSpacing))

        Text(
            text = versionName,
            color = LocalAppColors.current.textPrimary,
            fontSize = 44.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-0.5).sp,
        )

        Spacer(modifier = Modifier.height(ContinueWatchingRowItems.titleSpacing))

        Text(
            text = subtitle,
            color = LocalAppColors.current.textSecondary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        )

        // Profile list is centered vertically between the header and the footer text.
        Spacer(modifier = Modifier.weight(1f))

        // Arguments are positional, so their order must match the parameter order of
        // CreateProfileContent.
        CreateProfileContent(
            profiles,
            activeProfileId,
            isKidsMode,
            isEditMode,
            selectedIds,
            deletingProfileId,
            editNameFields,
            onEditNameClick,
            onUpdateEditName,
            onToggleProfileLock,
            onContinueFromEditMode,
        )

        // Its weight must equal the spacer above for the profile content to stay centered; unequal
        // weights push it toward one end.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stabilityName,
            color = LocalAppColors.current.textMuted.copy(alpha = 0.9f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
