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
