package app.profile

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.UserProfile
import app.ui.theme.LocalSysalinColors
import app.ui.theme.SysalinDimens
import text.textDirectionFor


// Thin vertical separator line.
@Composable
internal fun ProfileBackdrop() {
    Box(
        modifier = Modifier
            .padding(top = ProfileScreenSizing.DividerTopPadding)
            .width(SysalinDimens.borderWidth)
            .height(ProfileScreenSizing.DividerHeight)
            .background(LocalSysalinColors.current.border.copy(alpha = 0.9f))
    )
}

@Composable
internal fun ProfileActionButton(
    label: String,
    isPrimary: Boolean,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    onClick: () -> Unit
) {
    var isFocused by remember { mutableStateOf(false) }
    // Shared by focusable and clickable. With indication = null there is no ripple, and focus is
    // shown only by the animated colours and border.
    val interactionSource = remember { MutableInteractionSource() }

    val backgroundColor by animateColorAsState(
        targetValue = when {
            // The order of branches matters: disabled is checked first, so a disabled button never
            // shows primary or focus colours.
            !isEnabled -> Color.White.copy(alpha = 0.04f)
            isPrimary && isFocused -> LocalSysalinColors.current.primaryFocused
            isPrimary -> LocalSysalinColors.current.primary
            isFocused -> LocalSysalinColors.current.focusBackground
            else -> Color.White.copy(alpha = 0.06f)
        },
        animationSpec = tween(durationMillis = 120),
        label = "btnBg"
    )
    val borderColor by animateColorAsState(
        targetValue = when {
            !isEnabled -> LocalSysalinColors.current.border
            isFocused -> LocalSysalinColors.current.focusBorder
            isPrimary -> LocalSysalinColors.current.primary
            else -> LocalSysalinColors.current.border
        },
        animationSpec = tween(durationMillis = 120),
        label = "btnBorder"
    )
    val borderWidth by animateDpAsState(
        targetValue = if (isFocused) SysalinDimens.focusedBorderWidth else SysalinDimens.borderWidth,
        animationSpec = tween(durationMillis = 120),
        label = "btnBorderWidth"
    )
    // Same precedence as the background: disabled wins, then primary+focused, then focused alone.
    val textColor = when {
        !isEnabled -> LocalSysalinColors.current.textSecondary
        isPrimary && isFocused -> LocalSysalinColors.current.onPrimaryFocused
        isFocused -> LocalSysalinColors.current.onFocusBackground
        isPrimary -> LocalSysalinColors.current.onPrimary
        else -> LocalSysalinColors.current.textPrimary
    }

    val cornerRadius = SysalinRadius.medium
    // When focused and enabled, the shared focus ring replaces the animated borderColor. A focused
    // but disabled button keeps the plain border, because borderColor checks !isEnabled first.
    val border = if (isFocused && isEnabled) {
        LocalFocusRingStyle.current.border(borderWidth)
    } else {
        BorderStroke(borderWidth, borderColor)
    }

    Box(
        modifier = modifier
            .heightIn(min = 48.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor)
            .border(border.width, border.brush, RoundedCornerShape(cornerRadius))
            .onFocusChanged { state -> isFocused = state.isFocused }
            .focusable(enabled = isEnabled, interactionSource = interactionSource)
            .onPreviewKeyEvent { event ->
                if (isEnabled && event.type == KeyEventType.KeyUp &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter)
                ) {
                    // Consuming the KeyUp of the select key keeps it from reaching clickable
                    // further down the chain, so one D-pad press runs onClick once.
                    onClick()
                    true
                } else {
                    false
                }
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isEnabled,
                onClick = onClick
            )
            .semantics { role = Role.Button }
            .padding(horizontal = 28.dp, vertical = SysalinDimens.spacingSmall),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = textColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

// ── Profile item ─────────────────────────────────────────────────────────────────────────────────

@Composable
internal fun ProfileItem(
    profile: UserProfile,
    avatarTag: String,
    focusRequester: FocusRequester,
    compact: Boolean,
    theme: AppTheme?,
    onFocus: () -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    var isFocused by remember { mutableStateOf(false) }
    var longPressTriggered by remember { mutableStateOf(false) }
    val longPressFeedback = rememberLongPressFeedback()
    val interactionSource = remember { MutableInteractionSource() }

    val focusProgress by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0f,
        animationSpec = tween(durationMillis = 210, easing = FocusEasing),
        label = "profileFocusProgress"
    )

    // Focus ring taken from the profile's own theme, if it has one.
    val themeFocusRing = remember(theme) {
        // Recomputed only when theme changes. A null theme gives null here, which falls back to
        // LocalFocusRingStyle below.
        theme?.let { focusRingStyleFor(SysalinColorSchemes.forTheme(it, CustomThemeColors.Default)) }
    }

    // Scale goes from 1.0 to 1.04 as focus animates in, for example 1.02 at focusProgress 0.5.
    val scale = focusProgress * 0.04f + 1f
    // Full size goes from 96dp to 102dp, so it is 99dp at halfway. Compact sizes come from
    // ProfileScreenSizing.
    val avatarSize = lerp(
        if (compact) ProfileScreenSizing.CompactAvatarSize else 96.dp,
        if (compact) ProfileScreenSizing.CompactAvatarFocusedSize else 102.dp,
        focusProgress
    )
    // Full-size ring goes from 114dp to 122dp, staying larger than the avatar at every point of
    // the animation.
    val ringSize = lerp(
        if (compact) ProfileScreenSizing.CompactRingSize else 114.dp,
        if (compact) ProfileScreenSizing.CompactRingFocusedSize else 122.dp,
        focusProgress
    )
    val borderWidth = SysalinDimens.borderWidth
    val focusedBorderWidth = SysalinDimens.focusedBorderWidth
    // The ring thickens from the normal border width to 3dp as focus completes.
    val ringWidth = lerp(borderWidth, 3.dp, focusProgress)
    val colors = LocalSysalinColors.current
    val nameColor = lerp(colors.textSecondary, colors.textPrimary, focusProgress)
    val nameWeight = if (isFocused) FontWeight.SemiBold else FontWeight.Medium

    Column(
        modifier = Modifier
            .width(if (compact) ProfileScreenSizing.CompactItemWidth else ProfileScreenSizing.ItemWidth)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .focusRequester(focusRequester)
            .onFocusChanged { state ->
                isFocused = state.isFocused
                // onFocus runs only when focus is gained, not when it is lost.
                if (state.isFocused) onFocus()
            }
            .onPreviewKeyEvent { event ->
                val isSelectKey = event.key == Key.DirectionCenter || event.key == Key.Enter
                if (!isSelectKey) return@onPreviewKeyEvent false
                when (event.type) {
                    KeyEventType.KeyDown -> {
                        // A held select key repeats KeyDown with repeatCount above zero, so the
                        // first repeat counts as a long press. The flag makes onLongClick and the
                        // feedback fire once per hold, not once per repeat.
                        if (event.nativeKeyEvent.repeatCount > 0 && !longPressTriggered) {
                            longPressTriggered = true
                            longPressFeedback.perform()
                            onLongClick()
                        }
                        // The first KeyDown is not consumed (the flag is still false), so it
                        // reaches clickable. Once the long press fires, every later repeat is
                        // consumed.
                        longPressTriggered
                    }
                    KeyEventType.KeyUp -> {
                        // The release is consumed only when a long press fired, so clickable does
                        // not also run onClick after a hold. The flag is reset here so the next
                        // press starts clean.
                        val consumed = longPressTriggered
                        longPressTriggered = false
                        consumed
                    }
                    else -> false
                }
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .semantics { role = Role.Button }
            .padding(
                horizontal = ProfileScreenSizing.ItemHorizontalPadding,
                vertical = ProfileScreenSizing.ItemVerticalPadding
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed-size slot holds the growing ring and avatar, so the name below does not shift
        // during the focus animation.
        Box(
            modifier = Modifier.size(
                if (compact) ProfileScreenSizing.CompactAvatarSlotSize else ProfileScreenSizing.AvatarSlotSize
            ),
            contentAlignment = Alignment.Center
        ) {
            val ring = (themeFocusRing ?: LocalFocusRingStyle.current).animatedBorder(ringWidth, focusProgress)
            Box(
                modifier = Modifier
                    .size(ringSize)
                    .clip(CircleShape)
                    .border(borderWidth, colors.border.copy(alpha = 0.75f), CircleShape)
                    .border(ring.width, ring.brush, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                ProfileAvatar(
                    name = profile.name,
                    avatarColorHex = profile.avatarColorHex,
                    size = avatarSize,
                    avatarTag = avatarTag
                )
            }

            if (profile.isPrimary) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = focusedBorderWidth, y = borderWidth)
                        .size(if (compact) 22.dp else 26.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFFFB300), CircleShape)
                        .border(focusedBorderWidth, colors.background, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "\u2605",
                        color = Color.White,
                        fontSize = if (compact) 12.sp else 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        Spacer(
            modifier = Modifier.height(
                if (compact) ProfileScreenSizing.CompactNameSpacing else ProfileScreenSizing.NameSpacing
            )
        )

        Text(
            text = profile.name,
            color = nameColor,
            fontSize = if (compact) 15.sp else 17.sp,
            fontWeight = nameWeight,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge.copy(
                textDirection = textDirectionFor(profile.name)
            )
        )

        Spacer(modifier = Modifier.height(ProfileScreenSizing.BadgeSpacing))

        // The row keeps a fixed height even with no badge, so names line up across primary and
        // non-primary profiles.
        Box(
            modifier = Modifier.height(ProfileScreenSizing.BadgeRowHeight),
            contentAlignment = Alignment.TopCenter
        ) {
            if (profile.isPrimary) {
                Text(
                    text = stringResource(R.string.profile_selection_primary_badge),
                    color = Color(0xFFFFB300),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.8.sp
                )
            }
        }
    }
}
