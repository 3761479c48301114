/*
 * Draws the profile-selection screens for a TV remote: the profile tiles, the "add profile" tile,
 * the create-profile overlay, the action buttons, a PIN-entry overlay, a tinted backdrop and a
 * header that frames the profile list. Focusable tiles feed one animated focus progress value (0
 * to 1) into their scale, sizes, colours and borders. Their remote key handling sits in
 * onPreviewKeyEvent, ahead of clickable. The PIN overlay reads digits from a hidden text field and
 * drives its create, confirm and verify steps from LaunchedEffect blocks. The overloads that take
 * a composer and a changed-flags integer cast their loosely typed arguments, run the typed
 * composable through invokeComposable and, for most of them, register a lambda with updateScope so
 * the group can be run again.
 */
package app.profile

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import com.sysalin.livetv.R
import app.design.tokens.AppColorsLocal
import app.design.tokens.AppFocusBorderLocal
import app.design.tokens.LayoutTokens
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.UserProfile
import components.ProfileAvatarCircle
import components.ProfileAvatarSelector
import text.textDirectionFor
import theme.appColors
import tokens.AppDimens
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.input.key.nativeKeyEvent
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import app.ui.theme.LocalSysalinColors
import app.ui.theme.SysalinDimens
import android.view.ViewTreeObserver
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import theme.LocalAppColors
import android.view.KeyEvent
import app.playback3.AnimationSpecs
import app.playback3.AutoHideController
import android.graphics.Color as AndroidColor
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.Brush

/**
 * Part of the profile screen: the animated "add new profile" tile, which
 * scales and recolors with focus and shows a plus sign above its label.
 */
val FocusEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)

/**
 * The focused parameter only picks the compact dimension set. Real focus is tracked separately in
 * hasFocus, and that drives the animation.
 */
@Composable
fun AddNewProfileItem(
    focusRequester: FocusRequester,
    focused: Boolean,
    onFocus: () -> Unit,
    onClick: () -> Unit,
) {
    // Set only from onFocusChanged below. It is separate from the focused parameter, which never
    // changes the animation.
    var hasFocus by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Every interpolated value below reads this single progress value, so scale, size, border and
    // colour move together over the same 210 ms curve.
    val focusProgress by animateFloatAsState(
        targetValue = if (hasFocus) 1f else 0f,
        animationSpec = tween(durationMillis = 210, easing = FocusEasing),
        label = "addFocusProgress",
    )
    // Grows the tile up to 4 %. For example, halfway through the animation (0.5) the scale is
    // 1.02.
    val scale = 1f + 0.04f * focusProgress
    // In the non-compact case the avatar grows from 114 dp to 122 dp, so at progress 0.5 it
    // measures 118 dp. The compact case uses the AppSpacing sizes.
    val avatarSize = lerp(
        if (focused) AppSpacing.compactAvatarSize else 114.dp,
        if (focused) AppSpacing.compactAvatarFocusedSize else 122.dp,
        focusProgress,
    )
    // The ring thickens from the token width to 3 dp as focus arrives.
    val borderWidth = lerp(LayoutTokens.borderWidth, 3.dp, focusProgress)
    val colors = AppColorsLocal.current
    val textColor = lerp(colors.textSecondary, colors.textPrimary, focusProgress)
    val plusColor = lerp(colors.textSecondary, Color.White, focusProgress)
    // The fill alpha goes from 0.06 to 0.12, which gives about 0.09 halfway through.
    val circleColor = lerp(Color.White.copy(alpha = 0.06f), Color.White.copy(alpha = 0.12f), focusProgress)
    val tileSize = if (focused) AppSpacing.compactTileWidth else AppSpacing.tileWidth
    Column(
        modifier = Modifier
            .width(tileSize)
            .graphicsLayer {
                // Scaling in the graphics layer changes only drawing, not measured size, so
                // neighbouring tiles do not move when this one grows.
                scaleX = scale
                scaleY = scale
            }
            .focusRequester(focusRequester)
            .onFocusChanged {
                // onFocus runs only when focus is gained. Losing focus just resets hasFocus. This
                // modifier must come before clickable so it can observe that node's focus state.
                hasFocus = it.isFocused
                if (it.isFocused) onFocus()
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .semantics { role = Role.Button }
            .padding(horizontal = AppSpacing.tileHorizontalPadding, vertical = AppSpacing.tileVerticalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This frame box has a fixed size, so the avatar circle can grow inside it without
        // changing the column's layout height.
        Box(
            modifier = Modifier.size(if (focused) AppSpacing.compactAvatarFrameSize else AppSpacing.avatarFrameSize),
            contentAlignment = Alignment.Center,
        ) {
            // The focus stroke comes from the composition-local border style. It is computed from
            // the current width and progress, so it fades in along with everything else.
            val stroke = AppFocusBorderLocal.current.stroke(borderWidth, focusProgress)
            // Two borders are stacked here: a faint base border is always drawn, and the focus
            // stroke is painted on top of it.
            Box(
                modifier = Modifier
                    .size(avatarSize)
                    .clip(CircleShape)
                    .border(LayoutTokens.borderWidth, colors.border.copy(alpha = 0.5f), CircleShape)
                    .border(stroke.width, stroke.brush, CircleShape)
                    .background(circleColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Plus sign drawn from a horizontal and a vertical bar
                Box(
                    modifier = Modifier.size(if (focused) 30.dp else 34.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The horizontal bar of the plus sign. The 999 dp corner radius exceeds half
                    // the bar's height, so both ends come out fully rounded.
                    Box(
                        modifier = Modifier
                            .width(if (focused) 22.dp else 26.dp)
                            .height(3.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(plusColor),
                    )
                    // The vertical bar has the same length as the horizontal one. Centred in the
                    // shared box, the two bars cross at their midpoints.
                    Box(
                        modifier = Modifier
                            .width(3.dp)
                            .height(if (focused) 22.dp else 26.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(plusColor),
                    )
                }
            }
        }
        // The spacing after the circle follows the same compact switch as the sizes above.
        Spacer(modifier = Modifier.height(if (focused) AppSpacing.compactLabelTopSpacing else AppSpacing.labelTopSpacing))
        // The font weight switches at once on hasFocus, while the colour eases in through
        // focusProgress.
        Text(
            text = stringResource(R.string.profile_add_new),
            color = textColor,
            fontSize = if (focused) 15.sp else 17.sp,
            fontWeight = if (hasFocus) FontWeight.SemiBold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Both trailing spacers reserve fixed space below the label. That keeps the tile's height
        // constant whatever the label shows.
        Spacer(modifier = Modifier.height(AppSpacing.labelBottomSpacing))
        Box(modifier = Modifier.height(AppSpacing.tileBottomSpacing))
    }
}

// Full-screen overlay for creating a profile: name entry, avatar choice,
// copy-settings choice and the action buttons.
@Composable
fun CreateProfileContent(
    profiles: List<UserProfile>,
    avatarCatalog: List<AvatarCatalogItem>,
    isSaving: Boolean,
    onCancel: () -> Unit,
    onCreate: (String, String, Int?, String?, Boolean) -> Unit
) {
    // The system back gesture or key cancels creation through onCancel.
    BackHandler(onBack = onCancel)

    // All form state is held with remember, so it lasts across recompositions but starts fresh
    // each time the overlay enters composition.
    var name by remember { mutableStateOf("") }
    // This is the starting avatar colour. It is replaced when an avatar with a bgColor is picked.
    var color by remember { mutableStateOf("#1E88E5") }
    // null means no catalog avatar is chosen. It is passed through to onCreate as is.
    var avatarId by remember { mutableStateOf<String?>(null) }
    var focusedAvatarName by remember { mutableStateOf<String?>(null) }
    var sourceProfileId by remember { mutableStateOf<Int?>(null) }
    var copyContinueWatching by remember { mutableStateOf(false) }
    var showCopySettings by remember { mutableStateOf(false) }
    // The lookup runs again only when the catalog or the chosen id changes. It yields null when
    // nothing is chosen or the id is missing from the catalog.
    val selectedAvatar = remember(avatarCatalog, avatarId) {
        avatarCatalog.firstOrNull { it.id == avatarId }
    }
    // This requester is attached to the name field, so the initial focus request below lands
    // there.
    val focusRequester = remember { FocusRequester() }

    // Runs once when entering composition. runCatching absorbs the exception requestFocus throws
    // if the requester is not attached yet.
    LaunchedEffect(Unit) {
        runCatching { focusRequester.requestFocus() }
    }

    // The dimmed full-screen backdrop. A Back key-up or a click anywhere outside the card cancels
    // the overlay.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f))
            .onPreviewKeyEvent { event ->
                if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                    // Back is acted on at KeyUp and consumed, so nothing further down the chain
                    // sees the release.
                    onCancel()
                    true
                } else {
                    false
                }
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onCancel
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card is at most 92 % of the width and is capped at CreateProfileCardMaxWidth on
        // large screens.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .widthIn(max = CreateProfileCardMaxWidth)
                .clip(RoundedCornerShape(20.dp))
                .background(appColors().surface)
                .border(AppDimens.borderWidth, appColors().border, RoundedCornerShape(20.dp))
                // Swallows clicks on the card so they don't reach the dismissing backdrop
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
                .padding(AppDimens.large),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header row holds the title on one side and the Cancel and Create buttons on the
            // other.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppDimens.medium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.profile_create_title),
                    color = Color.White,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.small)
                ) {
                    // Cancel is disabled while saving, so a running save cannot be abandoned from
                    // here.
                    ProfileActionButton(
                        label = stringResource(R.string.profile_cancel),
                        onClick = onCancel,
                        isPrimary = false,
                        isEnabled = !isSaving
                    )

                    // The button text switches to an in-progress label while isSaving is true.
                    val label = if (isSaving) {
                        stringResource(R.string.profile_creating)
                    } else {
                        stringResource(R.string.profile_create_btn)
                    }

                    // The form is passed in the order name, colour, source profile id, avatar id,
                    // copy flag. The name is sent untrimmed, and the button stays disabled until
                    // the name has a non-space character and no save is running.
                    ProfileActionButton(
                        label = label,
                        onClick = { onCreate(name, color, sourceProfileId, avatarId, copyContinueWatching) },
                        isPrimary = true,
                        isEnabled = name.isNotBlank() && !isSaving
                    )
                }
            }

            Spacer(modifier = Modifier.height(AppDimens.medium))

            // The body row has three parts: the preview and name column, a divider, and the avatar
            // picker, which takes all remaining width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 360.dp)
            ) {
                Column(
                    modifier = Modifier
                        .width(ProfilePreviewColumnWidth)
                        .padding(
                            start = AppDimens.medium,
                            top = AppDimens.small,
                            end = AppDimens.medium,
                            bottom = AppDimens.small
                        ),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.small),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // An empty name previews as "?". A name made only of spaces is passed through
                    // unchanged.
                    ProfileAvatarCircle(
                        name = if (name.isEmpty()) "?" else name,
                        avatarColorHex = color,
                        size = ProfilePreviewAvatarSize,
                        avatarImageUrl = selectedAvatar?.imageUrl
                    )

                    // A blank name shows the placeholder string in the secondary colour instead of
                    // the typed text.
                    val displayName = if (name.isBlank()) {
                        stringResource(R.string.profile_name_placeholder)
                    } else {
                        name
                    }
                    // The text direction follows the name's own content, so a right-to-left name
                    // is laid out correctly in a left-to-right UI.
                    Text(
                        text = displayName,
                        color = if (name.isBlank()) appColors().textSecondary else appColors().textPrimary,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.labelLarge.copy(
                            textDirection = textDirectionFor(name)
                        )
                    )

                    // Each change replaces name, which updates the preview, the label and the
                    // Create button's enabled state.
                    ProfileNameField(
                        value = name,
                        onValueChange = { name = it },
                        focusRequester = focusRequester
                    )

                    // This is looked up on every recomposition. When no source is picked, or the
                    // id matches no profile, the button offers the fresh-start label.
                    val sourceProfile = profiles.firstOrNull { it.id == sourceProfileId }
                    // The button only opens the copy-settings dialog. The actual choice is stored
                    // when that dialog confirms.
                    ProfileActionButton(
                        label = if (sourceProfile == null) {
                            stringResource(R.string.profile_copy_settings_create_fresh)
                        } else {
                            stringResource(R.string.profile_copy_settings_create_source, sourceProfile.name)
                        },
                        onClick = { showCopySettings = true },
                        modifier = Modifier.fillMaxWidth(),
                        isPrimary = false,
                        isEnabled = !isSaving
                    )
                }

                Spacer(modifier = Modifier.width(ProfileSectionSpacing))

                // A thin vertical rule separates the preview column from the avatar picker.
                ProfileBackdrop()

                Spacer(modifier = Modifier.width(ProfileSectionSpacing))

                // weight(1f) gives the picker whatever width the fixed preview column and the
                // spacers leave over.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.small)
                ) {
                    Text(
                        text = stringResource(R.string.profile_choose_avatar),
                        modifier = Modifier.fillMaxWidth(),
                        color = appColors().textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = stringResource(R.string.profile_custom_avatar_web_panel_note),
                        modifier = Modifier.fillMaxWidth(),
                        color = appColors().textTertiary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )

                    // With an empty catalog, a static placeholder box replaces the selector and
                    // the focused-name label.
                    if (avatarCatalog.isNotEmpty()) {
                        // Picking an avatar stores its id and adopts its bgColor. When that colour
                        // is null, the current colour is kept. For example, an avatar with no
                        // bgColor leaves the default colour in place.
                        ProfileAvatarSelector(
                            catalog = avatarCatalog,
                            selectedId = avatarId,
                            onAvatarSelected = { avatar ->
                                avatarId = avatar.id
                                color = avatar.bgColor ?: color
                            },
                            onAvatarFocused = { focusedAvatarName = it },
                            modifier = Modifier.heightIn(max = 320.dp)
                        )

                        // Shows the name of the avatar under focus. Until a name has been
                        // reported, it shows a hint in the tertiary colour instead.
                        Text(
                            text = focusedAvatarName ?: stringResource(R.string.profile_avatar_focus_hint),
                            modifier = Modifier.fillMaxWidth(),
                            color = if (focusedAvatarName != null) {
                                appColors().textPrimary
                            } else {
                                appColors().textTertiary
                            },
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        // The placeholder has a fixed height of 160 dp, so the layout keeps its
                        // shape when no avatars are loaded.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(160.dp)
                                .clip(RoundedCornerShape(18.dp))
                                .background(appColors().surfaceVariant)
                                .border(AppDimens.borderWidth, appColors().border, RoundedCornerShape(18.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.profile_choose_avatar),
                                color = appColors().textTertiary,
                                fontSize = 15.sp
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(AppDimens.medium))
        }
    }

    // The dialog is composed after the backdrop Box, so it is drawn above the whole overlay.
    if (showCopySettings) {
        // Confirm writes both choices back and closes the dialog. Dismiss closes it and leaves the
        // previous source and flag untouched.
        ProfileCopySettingsDialog(
            profiles = profiles,
            selectedSourceProfileId = sourceProfileId,
            initialCopyContinueWatching = copyContinueWatching,
            onDismiss = { showCopySettings = false },
            onConfirm = { selectedSourceProfileId, selectedCopyContinueWatching ->
                sourceProfileId = selectedSourceProfileId
                copyContinueWatching = selectedCopyContinueWatching
                showCopySettings = false
            }
        )
    }
}

// Thin vertical separator line.
@Composable
internal fun ProfileBackdrop() {
    // A single thin vertical divider line in a translucent border colour, placed with the profile
    // screen's padding and height sizes.
    Box(
        modifier = Modifier
            .padding(top = ProfileScreenSizing.DividerTopPadding)
            .width(SysalinDimens.borderWidth)
            .height(ProfileScreenSizing.DividerHeight)
            .background(LocalSysalinColors.current.border.copy(alpha = 0.9f))
    )
}

/**
 * A remote-friendly text button. Its background, border, border width and text colour depend on
 * whether it is enabled, primary and focused.
 */
@Composable
internal fun ProfileActionButton(
    label: String,
    isPrimary: Boolean,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    onClick: () -> Unit
) {
    // Updated from onFocusChanged. This flag drives all the colour choices below.
    var isFocused by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }

    // The branches are checked in order, so the disabled check wins over everything else. A
    // focused primary button gets primaryFocused, and an unfocused primary button gets primary.
    // Colour changes animate over 120 ms.
    val backgroundColor by animateColorAsState(
        targetValue = when {
            !isEnabled -> Color.White.copy(alpha = 0.04f)
            isPrimary && isFocused -> LocalSysalinColors.current.primaryFocused
            isPrimary -> LocalSysalinColors.current.primary
            isFocused -> LocalSysalinColors.current.focusBackground
            else -> Color.White.copy(alpha = 0.06f)
        },
        animationSpec = tween(durationMillis = 120),
        label = "btnBg"
    )
    // When focused, a button takes the focus border colour whether it is primary or not. A primary
    // button keeps the primary colour as its border only while unfocused.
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
    // The border grows from the normal width to the focused width over the same 120 ms as the
    // colours.
    val borderWidth by animateDpAsState(
        targetValue = if (isFocused) SysalinDimens.focusedBorderWidth else SysalinDimens.borderWidth,
        animationSpec = tween(durationMillis = 120),
        label = "btnBorderWidth"
    )
    // The text colour is not animated, so it switches in the same frame that focus changes.
    val textColor = when {
        !isEnabled -> LocalSysalinColors.current.textSecondary
        isPrimary && isFocused -> LocalSysalinColors.current.onPrimaryFocused
        isFocused -> LocalSysalinColors.current.onFocusBackground
        isPrimary -> LocalSysalinColors.current.onPrimary
        else -> LocalSysalinColors.current.textPrimary
    }

    val cornerRadius = SysalinRadius.medium
    // The themed focus ring is used only when the button is both focused and enabled. Otherwise a
    // plain stroke with the animated border colour is drawn.
    val border = if (isFocused && isEnabled) {
        LocalFocusRingStyle.current.border(borderWidth)
    } else {
        BorderStroke(borderWidth, borderColor)
    }

    // onFocusChanged comes before focusable so it sees that node's focus. A disabled button is not
    // focusable, so it cannot be reached with the remote.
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
                    // Centre or Enter fires onClick on key-up. Returning true stops the event
                    // before the clickable below, so one press gives one click.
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
        // The label is kept to one line and ends with an ellipsis if the button is too narrow.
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
    // Set from onFocusChanged. It drives both the animation and the name's font weight.
    var isFocused by remember { mutableStateOf(false) }
    // Makes onLongClick fire once per hold, and marks the matching key-up to be swallowed so the
    // hold does not also count as a click.
    var longPressTriggered by remember { mutableStateOf(false) }
    // Its perform() is called at the moment a long press is recognised.
    val longPressFeedback = rememberLongPressFeedback()
    val interactionSource = remember { MutableInteractionSource() }

    // The same 210 ms eased progress that the add tile uses, so both kinds of tile animate alike.
    val focusProgress by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0f,
        animationSpec = tween(durationMillis = 210, easing = FocusEasing),
        label = "profileFocusProgress"
    )

    // Focus ring taken from the profile's own theme, if it has one.
    val themeFocusRing = remember(theme) {
        // The ring is recomputed only when theme changes. A null theme gives null, and the shared
        // focus ring style is then used at draw time.
        theme?.let { focusRingStyleFor(SysalinColorSchemes.forTheme(it, CustomThemeColors.Default)) }
    }

    // Up to a 4 % enlargement. This is drawn in the graphics layer, so the row layout is not
    // disturbed.
    val scale = focusProgress * 0.04f + 1f
    // In the non-compact case the avatar goes from 96 dp to 102 dp and the ring from 114 dp to 122
    // dp. At progress 0.5 they measure 99 dp and 118 dp, so the gap between ring and avatar
    // shrinks as focus arrives.
    val avatarSize = lerp(
        if (compact) ProfileScreenSizing.CompactAvatarSize else 96.dp,
        if (compact) ProfileScreenSizing.CompactAvatarFocusedSize else 102.dp,
        focusProgress
    )
    val ringSize = lerp(
        if (compact) ProfileScreenSizing.CompactRingSize else 114.dp,
        if (compact) ProfileScreenSizing.CompactRingFocusedSize else 122.dp,
        focusProgress
    )
    val borderWidth = SysalinDimens.borderWidth
    val focusedBorderWidth = SysalinDimens.focusedBorderWidth
    // The ring thickens from the base border width to 3 dp.
    val ringWidth = lerp(borderWidth, 3.dp, focusProgress)
    val colors = LocalSysalinColors.current
    val nameColor = lerp(colors.textSecondary, colors.textPrimary, focusProgress)
    val nameWeight = if (isFocused) FontWeight.SemiBold else FontWeight.Medium

    // The item width is fixed per mode, so the scaling and ring growth never reflow the row.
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
                if (state.isFocused) onFocus()
            }
            .onPreviewKeyEvent { event ->
                val isSelectKey = event.key == Key.DirectionCenter || event.key == Key.Enter
                // Keys other than Centre and Enter pass straight through to focus navigation.
                if (!isSelectKey) return@onPreviewKeyEvent false
                when (event.type) {
                    KeyEventType.KeyDown -> {
                        if (event.nativeKeyEvent.repeatCount > 0 && !longPressTriggered) {
                            longPressTriggered = true
                            longPressFeedback.perform()
                            onLongClick()
                        }
                        // Consumes the repeat KeyDowns after a long press has fired, so later
                        // handlers do not act on them.
                        longPressTriggered
                    }
                    KeyEventType.KeyUp -> {
                        // Swallows the release that ends a long press and clears the flag ready
                        // for the next press.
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
        // A fixed-size avatar slot that the growing ring and the badge are laid out inside.
        Box(
            modifier = Modifier.size(
                if (compact) ProfileScreenSizing.CompactAvatarSlotSize else ProfileScreenSizing.AvatarSlotSize
            ),
            contentAlignment = Alignment.Center
        ) {
            // A profile's own theme ring takes priority over the shared style. The stroke is
            // scaled by both ringWidth and the focus progress.
            val ring = (themeFocusRing ?: LocalFocusRingStyle.current).animatedBorder(ringWidth, focusProgress)
            Box(
                modifier = Modifier
                    .size(ringSize)
                    .clip(CircleShape)
                    .border(borderWidth, colors.border.copy(alpha = 0.75f), CircleShape)
                    .border(ring.width, ring.brush, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // avatarTag is passed through to ProfileAvatar unchanged.
                ProfileAvatar(
                    name = profile.name,
                    avatarColorHex = profile.avatarColorHex,
                    size = avatarSize,
                    avatarTag = avatarTag
                )
            }

            // The primary profile gets a small circular badge in the slot's bottom-end corner. It
            // is pushed outward by the border widths, and its outline uses the screen background
            // colour so it stands apart from the ring.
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

        // The gap between the avatar and the name is chosen per compact mode.
        Spacer(
            modifier = Modifier.height(
                if (compact) ProfileScreenSizing.CompactNameSpacing else ProfileScreenSizing.NameSpacing
            )
        )

        // The name is kept to one line. Its colour eases with focus, and its direction follows its
        // content.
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

        // The badge row keeps a fixed height even when empty, so primary and ordinary profiles
        // line up on the same baseline.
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

// Remote-control key handling for the PIN overlay.
private fun Modifier.pinKeyInput(
    focusManager: FocusManager,
    onDismiss: () -> Unit,
    busy: Boolean,
    errorMessage: String?,
    onErrorCleared: () -> Unit,
    isVerifyMode: Boolean,
    pinFieldFocused: MutableState<Boolean>,
    pinInput: MutableState<String>,
    localError: MutableState<String?>,
): Modifier = onPreviewKeyEvent { event ->
    if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
    // Only KeyDown events reach this point. Digits are not handled here, because they arrive
    // through the hidden text field.
    when {
        // Back is checked before busy, so it always works. A first press while the field is
        // focused only clears focus. A press with the field unfocused dismisses the overlay.
        event.key == Key.Back -> {
            if (pinFieldFocused.value) {
                pinFieldFocused.value = false
                focusManager.clearFocus()
            } else {
                onDismiss()
            }
            true
        }

        // While busy, every other key is consumed, so nothing edits the PIN during a check or a
        // save.
        busy -> true

        // Removes the last digit. For example, "123" becomes "12". It also clears any external
        // error and, outside verify mode, the local mismatch message.
        event.key == Key.Backspace || event.key == Key.Delete -> {
            if (pinInput.value.isNotEmpty()) {
                pinInput.value = pinInput.value.dropLast(1)
                if (errorMessage != null) onErrorCleared()
                if (!isVerifyMode) localError.value = null
            }
            // The key is consumed even when the input is already empty, so Delete never moves
            // focus.
            true
        }

        else -> false
    }
}

/**
 * Five 40 ms steps, at 16, -16, 8, -8 and back to 0, make a 200 ms decaying wobble that always
 * ends at rest.
 */
private suspend fun Animatable<Float, AnimationVector1D>.shake() {
    for (offset in floatArrayOf(16f, -16f, 8f, -8f, 0f)) {
        animateTo(offset, tween(durationMillis = 40))
    }
}

/**
 * A full-screen PIN entry flow. In Create mode the PIN is taken twice and must match before
 * onSubmit. In every other mode the first full entry is submitted directly. The layout tightens
 * while the on-screen keyboard is up.
 */
@Composable
fun PinOverlay(
    mode: PinDialogMode,
    busy: Boolean,
    errorMessage: String?,
    onErrorCleared: () -> Unit,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    val density = LocalDensity.current
    val view = LocalView.current
    // Keyed by the view, so a new host view starts with a closed keyboard and a fresh listener.
    var keyboardState by remember(view) { mutableStateOf(KeyboardState(false, 0)) }
    // Tracks the on-screen keyboard from the view's window insets.
    DisposableEffect(view) {
        // On every layout pass, this reads the IME visibility and bottom inset in pixels. Missing
        // insets count as hidden with a height of 0.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            keyboardState = KeyboardState(
                insets?.isVisible(WindowInsetsCompat.Type.ime()) == true,
                insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0,
            )
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removing the listener on dispose keeps it from updating state after this overlay has
        // left composition.
        onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
    val keyboard = keyboardState
    val focusManager = LocalFocusManager.current
    // Every remember(mode) value below resets when the mode changes: the input, the step, the
    // errors and the shake.
    val focusRequester = remember(mode) { FocusRequester() }
    val isCreateMode = mode is PinDialogMode.Create
    // Every mode other than Create submits the first complete entry without a confirm step.
    val isVerifyMode = !isCreateMode
    val pinInput = remember(mode) { mutableStateOf("") }
    // Holds the first entry in Create mode until the confirm entry is compared against it.
    var firstPin by remember(mode) { mutableStateOf<String?>(null) }
    var step by remember(mode) { mutableStateOf(PinStep.Create) }
    val localError = remember(mode) { mutableStateOf<String?>(null) }
    val pinFieldFocused = remember(mode) { mutableStateOf(false) }
    var keyboardOpenedWhileFocused by remember(mode) { mutableStateOf(false) }
    // The horizontal offset, in pixels, that the PIN boxes are drawn at during a shake.
    val shakeOffset = remember(mode) { Animatable(0f) }
    val cursorTransition = rememberInfiniteTransition(label = "pinCursor")
    val cursorAlpha by cursorTransition.animateFloat(
        initialValue = 0.25f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(520), RepeatMode.Reverse),
        label = "pinCursorAlpha",
    )
    // While a new PIN is being set, a local mismatch message takes priority.
    val message = if (isCreateMode) localError.value ?: errorMessage else errorMessage
    // Drives both the support text colour and the error state of the PIN boxes.
    val hasMessage = !message.isNullOrEmpty()
    // Resolved during composition because stringResource cannot be called inside the
    // LaunchedEffect where the mismatch is detected.
    val mismatchMessage = stringResource(R.string.profile_pin_overlay_mismatch)
    // The compact layout is used exactly while the keyboard is visible.
    val compact = keyboard.isVisible
    // The header text sizes, line heights and gaps below all share the same 180 ms transition, so
    // they shrink together when the keyboard opens.
    val headerFontSize by animateFloatAsState(
        targetValue = if (compact) 28f else 42f,
        animationSpec = tween(180),
        label = "pinHeaderFontSize",
    )
    val headerLineHeight by animateFloatAsState(
        targetValue = if (compact) 34f else 48f,
        animationSpec = tween(180),
        label = "pinHeaderLineHeight",
    )
    val supportFontSize by animateFloatAsState(
        targetValue = if (compact) 16f else 18f,
        animationSpec = tween(180),
        label = "pinSupportFontSize",
    )
    val topPadding by animateDpAsState(
        targetValue = if (compact) 40.dp else AppDimens.overlayTopPadding,
        animationSpec = tween(180),
        label = "pinOverlayTopPadding",
    )
    val headingGap by animateDpAsState(
        targetValue = if (compact) 10.dp else PinHeadingGap,
        animationSpec = tween(180),
        label = "pinHeadingGap",
    )
    val boxesGap by animateDpAsState(
        targetValue = if (compact) AppDimens.compactGap else PinBoxesGap,
        animationSpec = tween(180),
        label = "pinBoxesGap",
    )
    val supportGap by animateDpAsState(
        targetValue = if (compact) 18.dp else PinSupportGap,
        animationSpec = tween(180),
        label = "pinSupportGap",
    )
    val backHintGap by animateDpAsState(
        targetValue = if (compact) 10.dp else 14.dp,
        animationSpec = tween(180),
        label = "pinBackHintGap",
    )
    // The keyboard height is converted from pixels to dp, plus 28 dp. For example, 600 px at
    // density 2 gives 300 dp + 28 dp = 328 dp, which lifts the content above the keyboard.
    val bottomSpacing = if (keyboard.isVisible) with(density) { keyboard.bottomPx.toDp() } + 28.dp else 28.dp

    // This handler is enabled only while the hidden field is focused and the keyboard is showing.
    // Its purpose is to clear focus rather than close the overlay.
    BackHandler(enabled = pinFieldFocused.value && keyboard.isVisible) {
        focusManager.clearFocus()
    }
    BackHandler(onBack = onDismiss)

    // Focuses the hidden field whenever the mode changes, so entry can start at once.
    LaunchedEffect(mode) {
        focusRequester.requestFocus()
    }
    // Records that the keyboard opened while the field had focus. If the keyboard later closes
    // while the field still has focus, focus is dropped, so the next Back press dismisses the
    // overlay.
    LaunchedEffect(keyboard.isVisible, pinFieldFocused.value) {
        if (keyboard.isVisible && pinFieldFocused.value) {
            keyboardOpenedWhileFocused = true
        } else if (!keyboard.isVisible && keyboardOpenedWhileFocused && pinFieldFocused.value) {
            keyboardOpenedWhileFocused = false
            pinFieldFocused.value = false
            focusManager.clearFocus()
        }
    }
    // A new non-null error wipes the entry and shakes the boxes. The effect is keyed on the
    // message, so the same message twice in a row does not restart it.
    LaunchedEffect(errorMessage) {
        if (errorMessage != null) {
            pinInput.value = ""
            shakeOffset.shake()
        }
    }
    // The submission step runs when the input reaches PinLength digits and busy is false. In
    // Create mode the first entry is stored and the step moves to Confirm. A matching second entry
    // is submitted. A mismatched one shows the error, resets to Create and shakes.
    LaunchedEffect(pinInput.value, step, busy) {
        val pin = pinInput.value
        if (busy || pin.length < PinLength) return@LaunchedEffect
        if (isVerifyMode) {
            onSubmit(pin)
        } else if (step == PinStep.Create) {
            firstPin = pin
            pinInput.value = ""
            step = PinStep.Confirm
        } else if (pin == firstPin) {
            onSubmit(pin)
        } else {
            localError.value = mismatchMessage
            firstPin = null
            pinInput.value = ""
            step = PinStep.Create
            shakeOffset.shake()
        }
    }

    // A click or tap anywhere refocuses the hidden field. All remote keys go through pinKeyInput
    // first.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { focusRequester.requestFocus() },
            )
            .pinKeyInput(
                focusManager = focusManager,
                onDismiss = onDismiss,
                busy = busy,
                errorMessage = errorMessage,
                onErrorCleared = onErrorCleared,
                isVerifyMode = isVerifyMode,
                pinFieldFocused = pinFieldFocused,
                pinInput = pinInput,
                localError = localError,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The four verify-type modes each have their own heading that names the profile. Create
        // mode falls through to the step check and shows the confirm or set heading.
        val heading = when {
            mode is PinDialogMode.Unlock ->
                stringResource(R.string.profile_pin_overlay_unlock_heading, mode.profile.name)

            mode is PinDialogMode.ChangeVerify ->
                stringResource(R.string.profile_pin_overlay_change_verify_heading, mode.profile.name)

            mode is PinDialogMode.RemoveVerify ->
                stringResource(R.string.profile_pin_overlay_remove_verify_heading, mode.profile.name)

            mode is PinDialogMode.DeleteVerify ->
                stringResource(R.string.profile_pin_overlay_delete_verify_heading, mode.profile.name)

            step == PinStep.Confirm -> stringResource(R.string.profile_pin_overlay_confirm_heading)
            else -> stringResource(R.string.profile_pin_overlay_set_heading, mode.profile.name)
        }
        // Priority order: any message first, then the verifying or saving status while busy, then
        // a per-mode hint. Create mode's hint depends on the step.
        val supportText = when {
            !message.isNullOrEmpty() -> message
            busy && !isCreateMode -> stringResource(R.string.profile_pin_verifying)
            busy -> stringResource(R.string.action_saving)
            mode is PinDialogMode.Unlock -> stringResource(R.string.profile_pin_overlay_unlock_support)
            mode is PinDialogMode.ChangeVerify -> stringResource(R.string.profile_pin_overlay_change_verify_support)
            mode is PinDialogMode.RemoveVerify -> stringResource(R.string.profile_pin_overlay_remove_verify_support)
            mode is PinDialogMode.DeleteVerify -> stringResource(R.string.profile_pin_overlay_delete_verify_support)
            step == PinStep.Confirm -> stringResource(R.string.profile_pin_overlay_confirm_support)
            else -> stringResource(R.string.profile_pin_overlay_set_support)
        }
        // Any message, whether local or external, is shown in the error colour. Otherwise the
        // secondary text colour is used.
        val supportColor = if (hasMessage) {
            Color(0xFFFF8E8E)
        } else {
            LocalAppColors.current.textSecondary
        }
        // Content is centred when the keyboard is hidden and pinned to the top in the compact
        // layout, so it clears the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = PinOverlayHorizontalPadding),
            verticalArrangement = if (compact) Arrangement.Top else Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(topPadding))
            Spacer(Modifier.height(headingGap))
            Text(
                text = heading,
                color = LocalAppColors.current.textPrimary,
                fontSize = headerFontSize.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = headerLineHeight.sp,
            )
            Spacer(Modifier.height(boxesGap))
            // The shake is applied as a graphics-layer translation, so the boxes move without any
            // relayout.
            PinEntry(
                value = pinInput.value,
                hasError = hasMessage,
                compact = compact,
                enabled = !busy,
                contentAlpha = 1f,
                fieldFocused = pinFieldFocused.value,
                modifier = Modifier.graphicsLayer { translationX = shakeOffset.value },
            )
            Spacer(Modifier.height(supportGap))
            Text(
                text = supportText,
                modifier = Modifier.widthIn(max = PinTextMaxWidth),
                color = supportColor,
                fontSize = supportFontSize.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )
            // The forgot-PIN hint appears only for Unlock, ChangeVerify, RemoveVerify and
            // DeleteVerify. It never appears while a new PIN is being set.
            if (mode is PinDialogMode.Unlock || mode is PinDialogMode.ChangeVerify ||
                mode is PinDialogMode.RemoveVerify || mode is PinDialogMode.DeleteVerify
            ) {
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.profile_pin_overlay_forgot_hint),
                    modifier = Modifier.widthIn(max = PinTextMaxWidth),
                    color = LocalAppColors.current.textTertiary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                )
            }
            Spacer(Modifier.height(backHintGap))
            Text(
                text = stringResource(R.string.profile_pin_overlay_back_hint),
                color = LocalAppColors.current.textTertiary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            // Grows by the keyboard height while the keyboard is open, which keeps the back hint
            // above it.
            Spacer(Modifier.height(bottomSpacing))
        }
        // Invisible field that receives the digits from the on-screen keyboard.
        BasicTextField(
            value = pinInput.value,
            onValueChange = { value ->
                if (!busy) {
                    // Keeps only digits and cuts the result at PinLength. For example, pasting
                    // "1a2" keeps "12" as long as PinLength is at least 2. The filtered value is
                    // what the submission effect sees.
                    pinInput.value = value.filter { it.isDigit() }.take(PinLength)
                    if (errorMessage != null) onErrorCleared()
                    // Typing clears the create-mode mismatch message, so the error disappears once
                    // a new attempt begins.
                    if (!isVerifyMode) localError.value = null
                }
            },
            modifier = Modifier
                .size(AppDimens.hairline)
                .graphicsLayer { alpha = 0f }
                .focusRequester(focusRequester)
                .onFocusChanged { pinFieldFocused.value = it.isFocused },
            textStyle = TextStyle(color = Color.Transparent),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
            cursorBrush = SolidColor(Color.Transparent),
        )
    }
}

// Snaps to rest, then animates through a decaying series of offsets.
suspend fun AutoHideController.runShake() {
    // Starts from rest so that overlapping shakes always begin at 0. Six steps then swing at
    // decreasing amplitudes and finish at 0, each step using the given tween spec.
    snapTo(0f)
    listOf(-22f, 18f, -14f, 10f, -6f, 0f).forEach { offset ->
        animateTo(offset, AnimationSpecs.tween(42, 6, null))
    }
}

fun isConfirmKeyCode(keyCode: Int): Boolean {
    // Treats D-pad centre, Enter and numpad Enter alike as a confirm key.
    return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
}

// Falls back to a fixed colour when the string cannot be parsed.
fun parseColor(raw: String): Color {
    // Any string that AndroidColor.parseColor rejects, such as "abc", makes it throw. runCatching
    // turns that into the fixed fallback colour instead of an exception.
    return runCatching { Color(AndroidColor.parseColor(raw)) }.getOrDefault(Color(0xFF1E88E5))
}

// Full-screen backdrop tinted by the avatar color of the focused profile.
@Composable
fun FocusedAvatarBackground(
    focusedAvatarColorHex: Color,
    backgroundState: CardBackground?,
) {
    // Moving focus to another profile fades the tint over 520 ms instead of jumping.
    val focusedAvatarColor by animateColorAsState(
        targetValue = focusedAvatarColorHex,
        animationSpec = tween(durationMillis = 520),
        label = "focusedAvatarColor",
    )
    val base = Color(0xFF121212)
    // dark mixes 30 % of the avatar colour into a near-black, and accent mixes 14 % into the base.
    // The vertical gradient therefore runs from most tinted at the top to plain base at the
    // bottom.
    val dark = lerp(Color(0xFF1E1E1E), focusedAvatarColor, 0.3f)
    val accent = lerp(base, focusedAvatarColor, 0.14f)
    // A second gradient is laid on top, with alpha 0.26 at the top, 0.08 in the middle and
    // transparent at the bottom. It adds extra tint near the header.
    val tintTop = focusedAvatarColor.copy(alpha = 0.26f)
    val tintBottom = focusedAvatarColor.copy(alpha = 0.08f)

    // When backgroundState changes, the old and new content cross-fade. contentKey uses the state
    // itself, so equal states do not restart the transition.
    AnimatedContent(
        targetState = backgroundState,
        modifier = Modifier.fillMaxSize(),
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "profileBackground",
        contentKey = { it },
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(dark, accent, base)))
                .background(Brush.verticalGradient(listOf(tintTop, tintBottom, Color.Transparent))),
        )
    }
}

/**
 * [AddNewProfileItem] in its compiled form, as its restart lambda (app.player.DispatchLambda, kind 3)
 * calls it.
 */
@Suppress("UNCHECKED_CAST")
fun AddNewProfileItem(changed: Int, focusRequester: FocusRequester, composer: g1.n_2, onFocus: Function0<*>, onClick: Function0<*>, focused: Boolean) {
    // Opens a restart group under a fixed key and runs the typed AddNewProfileItem inside
    // invokeComposable. The changed flags are passed through.
    composer.startRestartGroup(0x7a20c4e1)
    androidx.compose.runtime.internal.invokeComposable({
        AddNewProfileItem(focusRequester, focused, { onFocus() }, { onClick() })
    }, composer, changed)
    // endRestartGroup returns a scope only when the group read state. The registered
    // DispatchLambda holds the same arguments and kind 3 so the group can be recomposed on its
    // own.
    composer.endRestartGroup()?.updateScope(
        app.player.DispatchLambda(focusRequester, focused, onFocus, onClick, changed, 3)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/**
 * [ProfileEditScreen] in its compiled form, as its restart lambda ([ScreenActionLambda], mode 0)
 * calls it; the profiles route's editor goes through it.
 */
@Suppress("UNCHECKED_CAST")
fun ProfileEditScreen(
    profile: UserProfile, avatars: List<*>, backgrounds: List<*>, focusEnabled: Boolean, isSaving: Boolean,
    resolveAvatarUrl: Function1<*, *>, onBack: Function0<*>, onSave: Function1<*, *>, composer: g1.n_2, changed: Int,
) {
    // Same restart-group pattern: the wildcard lists and functions are cast to the element and
    // function types the typed ProfileEditScreen expects.
    composer.startRestartGroup(0x2b74e0c9)
    androidx.compose.runtime.internal.invokeComposable({
        // The casts are unchecked, so a list of the wrong element type only fails later, when an
        // element is read.
        ProfileEditScreen(
            profile, avatars as List<AvatarCatalogItem>, backgrounds as List<String>, focusEnabled, isSaving,
            resolveAvatarUrl as (String?) -> String?, { onBack() }, onSave as (UserProfile) -> Unit,
        )
    }, composer, changed)
    // ScreenActionLambda keeps every original argument plus changed, so a recomposition can call
    // this overload again with the same inputs.
    composer.endRestartGroup()?.updateScope(
        ScreenActionLambda(profile, avatars, backgrounds, focusEnabled, isSaving, resolveAvatarUrl, onBack, onSave, changed)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/**
 * A vertical screen frame: the logo, the version and subtitle lines, the profile list centred in
 * the leftover space, and a footer line with stabilityName.
 */
@Composable
fun LogoHeader(
    versionName: String,
    subtitle: String,
    stabilityName: String,
    isKidsMode: Boolean,
    profiles: List<UserProfile>,
    activeProfileId: Int,
    isEditMode: Boolean,
    selectedIds: Map<Int, Boolean>,
    deletingProfileId: Map<Int, Boolean>,
    tvProfilesEnabled: Int?,
    editNameFields: Map<Int, String>,
    onEditNameClick: (UserProfile) -> Unit,
    onUpdateEditName: (String) -> Unit,
    onToggleProfileLock: (UserProfile) -> Unit,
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
        // BrandLogo is called with the current composer and two zero flag values passed
        // explicitly, after the content description.
        app.ui4.BrandLogo(
            ContinueWatchingRowItems.logoModifier,
            stringResource(R.string.cd_sysalin_logo),
            null, 1f, null, androidx.compose.runtime.currentComposer, 0, 0,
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

        // The arguments are positional and must match the edit-mode overload's parameter order
        // exactly.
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

        Spacer(modifier = Modifier.weight(1f))

        // The footer text is drawn in the muted colour at 90 % alpha.
        Text(
            text = stabilityName,
            color = LocalAppColors.current.textMuted.copy(alpha = 0.9f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * [LogoHeader] in its compiled form, as its restart lambda ([LogoHeaderRestartLambda]) calls it.
 */
@Suppress("UNCHECKED_CAST")
fun LogoHeader(
    versionName: String, subtitle: String, stabilityName: String, isKidsMode: Boolean, profiles: List<*>,
    activeProfileId: Int, isEditMode: Boolean, selectedIds: Map<*, *>, deletingProfileId: Map<*, *>,
    tvProfilesEnabled: Int?, editNameFields: Map<*, *>, onEditNameClick: Function1<*, *>,
    onUpdateEditName: Function1<*, *>, onToggleProfileLock: Function1<*, *>, onContinueFromEditMode: Function0<*>,
    composer: g1.n_2, changed: Int,
) {
    // Follows the same restart pattern as the other wrappers. The wildcard collections and
    // functions are cast to the types that the typed LogoHeader declares.
    composer.startRestartGroup(0x2b74e0ca)
    androidx.compose.runtime.internal.invokeComposable({
        LogoHeader(
            versionName, subtitle, stabilityName, isKidsMode, profiles as List<UserProfile>, activeProfileId, isEditMode,
            selectedIds as Map<Int, Boolean>, deletingProfileId as Map<Int, Boolean>, tvProfilesEnabled,
            editNameFields as Map<Int, String>, onEditNameClick as (UserProfile) -> Unit, onUpdateEditName as (String) -> Unit,
            onToggleProfileLock as (UserProfile) -> Unit, { onContinueFromEditMode() },
        )
    }, composer, changed)
    // The restart lambda stores all fifteen arguments and changed, so the header can be recomposed
    // without its parent.
    composer.endRestartGroup()?.updateScope(
        LogoHeaderRestartLambda(
            versionName, subtitle, stabilityName, isKidsMode, profiles, activeProfileId, isEditMode, selectedIds,
            deletingProfileId, tvProfilesEnabled, editNameFields, onEditNameClick, onUpdateEditName, onToggleProfileLock,
            onContinueFromEditMode, changed,
        ) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/**
 * The profiles under [LogoHeader] (no file draws it; written as the plainest form its call tells): each profile's
 * name (its edited name while [isEditMode]); in edit mode an Edit button ([onEditNameClick]) and a Change PIN button
 * ([onToggleProfileLock]) per profile, and a Continue button ([onContinueFromEditMode]).
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun CreateProfileContent(
    profiles: List<UserProfile>,
    activeProfileId: Int,
    isKidsMode: Boolean,
    isEditMode: Boolean,
    selectedIds: Map<Int, Boolean>,
    deletingProfileId: Map<Int, Boolean>,
    editNameFields: Map<Int, String>,
    onEditNameClick: (UserProfile) -> Unit,
    onUpdateEditName: (String) -> Unit,
    onToggleProfileLock: (UserProfile) -> Unit,
    onContinueFromEditMode: () -> Unit,
) {
    // One row per profile, in list order. An empty list draws nothing except, in edit mode, the
    // Continue button.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        profiles.forEach { profile ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // In edit mode the pending edited name is shown when one exists for that id.
                // Otherwise the stored name is shown.
                Text(text = if (isEditMode) editNameFields[profile.id] ?: profile.name else profile.name)
                if (isEditMode) {
                    // The per-profile buttons appear only in edit mode. Each one passes its own
                    // profile to the callback.
                    androidx.tv.material3.Button(onClick = { onEditNameClick(profile) }) {
                        Text(text = stringResource(R.string.profile_edit_label))
                    }
                    androidx.tv.material3.Button(onClick = { onToggleProfileLock(profile) }) {
                        Text(text = stringResource(R.string.profile_pin_change))
                    }
                }
            }
        }
        if (isEditMode) {
            // Continue is shown once, below all the rows, and only in edit mode.
            androidx.tv.material3.Button(onClick = onContinueFromEditMode) {
                Text(text = stringResource(R.string.layout_selection_continue))
            }
        }
    }
}

/** The profile header's layout sizes; no file gives their values, so these are plain picks. */
internal object ContinueWatchingRowItems {
    /**
     * These fixed layout values are read by LogoHeader for its padding, logo height and the gaps
     * under the logo and title.
     */
    val screenHorizontalPadding = 48.dp
    val screenVerticalPadding = 32.dp
    val logoModifier: Modifier = Modifier.height(48.dp)
    val logoSpacing = 24.dp
    val titleSpacing = 8.dp
}

/**
 * [ProfileItem] in its compiled form (the composer and the changed flags after the arguments), as its
 * restart lambda app.profile.ComposeRouteLambda (mode 0) calls it.
 */
@Suppress("FunctionName")
fun ProfileItem(
    profile: UserProfile, avatarTag: String, focusRequester: b2.z_2, compact: Boolean, theme: AppTheme?,
    onFocus: Function0<*>, onClick: Function0<*>, onLongClick: Function0<*>, composer: g1.n_2, changed: Int,
) {
    // Unlike the other wrappers, this one opens no restart group. It only runs the typed
    // ProfileItem with the callbacks wrapped as plain lambdas.
    androidx.compose.runtime.internal.invokeComposable({
        ProfileItem(profile, avatarTag, focusRequester, compact, theme, { onFocus.invoke() }, { onClick.invoke() }, { onLongClick.invoke() })
    }, composer, changed)
}

/**
 * [PinOverlay] in its compiled form, as its restart lambda (MultiActionLambda kind 0) calls it.
 */
@Suppress("UNCHECKED_CAST")
fun PinOverlay(
    mode: ContentItem, busy: Boolean, errorMessage: String?, onErrorCleared: Function0<*>, onDismiss: Function0<*>,
    onSubmit: Function1<*, *>, composer: g1.n_2, changed: Int,
) = androidx.compose.runtime.internal.invokeComposable({
    // mode must be a PinDialogMode at runtime for the cast to succeed. The callbacks are wrapped
    // and passed on to the typed PinOverlay.
    PinOverlay(mode as PinDialogMode, busy, errorMessage, { onErrorCleared() }, { onDismiss() }, onSubmit as (String) -> Unit)
}, composer, changed)
