package app.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.UserProfile
import components.AvatarGrid
import app.ui4.AvatarKind
import components.ProfileAvatar
import components.ProfileBackgroundPicker
import components.ProfileSectionTabs
import dimens.DefaultDimens
import kotlinx.coroutines.delay
import text.textDirectionFor
import theme.themeColors
import theme.themeDimens

/**
 * Full-screen editor for one profile: name, avatar and background, with save and cancel actions.
 */
@Composable
fun ProfileEditScreen(
    profile: UserProfile,
    avatars: List<AvatarCatalogItem>,
    backgrounds: List<String>,
    focusEnabled: Boolean,
    isSaving: Boolean,
    resolveAvatarUrl: (String?) -> String?,
    onBack: () -> Unit,
    onSave: (UserProfile) -> Unit
) {
    BackHandler(onBack = onBack)
    var name by remember { mutableStateOf(profile.name) }
    var colorHex by remember { mutableStateOf(profile.avatarColorHex) }
    // This state is keyed on the profile id and its stored avatar, so it resets when either
    // changes. Name and colour are not keyed.
    var avatarId by remember(profile.id, profile.avatarId) { mutableStateOf(profile.avatarId as String?) }
    var profileBackgroundId by remember(profile.id, profile.profileBackgroundId) { mutableStateOf(profile.profileBackgroundId) }
    var profileBackgroundUrl by remember(profile.id, profile.profileBackgroundUrl) { mutableStateOf(profile.profileBackgroundUrl?.takeIf { it.isNotBlank() }) }
    // The tab choice resets to Avatar whenever a different profile is edited.
    var editSection by remember(profile.id) { mutableStateOf(AvatarKind.Avatar) }
    var focusedAvatarName by remember { mutableStateOf<String?>(null) }
    // This is null when the chosen id is missing from the catalog, which sends the preview to the
    // fallbacks below.
    val selectedAvatar = remember(avatars, avatarId) { avatars.firstOrNull { it.id == avatarId } }

    // This is a plain comparison, so picking another avatar and then the original again gives
    // false.
    val avatarChanged = avatarId != profile.avatarId
    // Catalog image first; the stored URL only while the profile's own avatar is still selected.
    val previewAvatarUrl = when {
        selectedAvatar != null -> selectedAvatar.imageUrl
        // Falls back from a non-blank stored URL to resolving the avatar id. A selected catalog
        // item always wins, and any other unknown id previews with no image.
        avatarId == profile.avatarId -> profile.avatarUrl?.takeIf { it.isNotBlank() } ?: resolveAvatarUrl(profile.avatarId)
        else -> null
    }
    val focusRequester = remember { FocusRequester() }
    // The 100 ms delay lets the name field attach before focus is requested. requestFocus throws
    // if the requester is not attached to a node, so runCatching turns that case into a no-op
    // instead of a crash.
    LaunchedEffect(Unit) {
        delay(100)
        runCatching { focusRequester.requestFocus() }
    }
    // Losing focus eligibility sends the editor back to the Avatar tab, so it reopens there.
    LaunchedEffect(focusEnabled) {
        if (!focusEnabled) {
            editSection = AvatarKind.Avatar
        }
    }

    // Clicks on the dimmed backdrop dismiss the editor. The panel below swallows its own clicks so
    // they don't land here.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f))
            .onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyUp && event.key == Key.Back) {
                    onBack()
                    true
                } else {
                    false
                }
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onBack
            ),
        contentAlignment = Alignment.Center
    ) {
        val dimens = DefaultDimens
        val colors = themeColors()
        Column(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .widthIn(max = EditorMaxWidth)
                .clip(RoundedCornerShape(20.dp))
                .background(colors.surface)
                .border(dimens.borderWidth, colors.border, RoundedCornerShape(20.dp))
                // Swallows clicks so they don't reach the dismissing backdrop.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
                .padding(dimens.panelPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimens.sectionSpacing),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(dimens.itemSpacing)) {
                    Text(
                        stringResource(R.string.profile_edit_header),
                        color = colors.textSecondary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The header shows the saved name, not the one being edited, so edits appear
                    // only in the left column.
                    Text(
                        profile.name,
                        color = Color.White,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Black,
                        style = MaterialTheme.typography.labelLarge.copy(textDirection = textDirectionFor(profile.name))
                    )
                }
                // The label switches while a save is in flight. Only the styling depends on a
                // non-blank trimmed name and no save running; enabled stays true.
                ProfileActionButton(
                    label = if (isSaving) stringResource(R.string.profile_saving) else stringResource(R.string.profile_save),
                    onClick = {
                        onSave(
                            profile.copy(
                                name = name.trim(),
                                avatarColorHex = colorHex,
                                avatarId = avatarId,
                                avatarUrl = if (avatarChanged) null else profile.avatarUrl,
                                profileBackgroundId = profileBackgroundId,
                                profileBackgroundUrl = profileBackgroundUrl
                            )
                        )
                    },
                    isEnabled = true,
                    isPrimary = name.trim().isNotBlank() && !isSaving
                )
            }

            Spacer(modifier = Modifier.height(dimens.sectionSpacing))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 360.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .width(AvatarColumnWidth)
                        .padding(
                            start = dimens.sectionSpacing,
                            top = AvatarColumnTopInset + dimens.sectionSpacing,
                            end = dimens.sectionSpacing,
                            bottom = dimens.sectionSpacing
                        ),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only an empty name gets the "?" fallback. An all-space name is passed
                    // through as it is, unlike the blank check on the label below.
                    ProfileAvatar(
                        name = name.ifEmpty { "?" },
                        colorHex = colorHex,
                        size = AvatarSize,
                        imageUrl = previewAvatarUrl,
                        focused = false
                    )
                    // The placeholder text is shown in the secondary colour whenever the name is
                    // blank, including a name of only spaces.
                    Text(
                        text = name.ifBlank { stringResource(R.string.profile_name_placeholder) },
                        color = if (name.isBlank()) colors.textSecondary else colors.textPrimary,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.labelLarge.copy(textDirection = textDirectionFor(name))
                    )
                    ProfileNameField(
                        value = name,
                        onValueChange = { name = it },
                        focusRequester = focusRequester
                    )
                    ProfileActionButton(
                        label = stringResource(R.string.profile_cancel),
                        onClick = onBack,
                        modifier = Modifier.fillMaxWidth(),
                        isPrimary = false
                    )
                }

                Spacer(modifier = Modifier.width(DividerGap))
                ProfileBackdrop()
                Spacer(modifier = Modifier.width(DividerGap))

                // The weight gives this column whatever width remains after the fixed avatar
                // column and the two divider gaps.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(themeDimens().itemSpacing)
                ) {
                    ProfileSectionTabs(
                        editSection,
                        focusEnabled,
                        { editSection = it },
                        Modifier.align(Alignment.CenterHorizontally)
                    )
                    when (editSection) {
                        AvatarKind.Avatar -> {
                            Text(
                                stringResource(R.string.profile_choose_avatar),
                                modifier = Modifier.fillMaxWidth(),
                                color = colors.textMuted,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                stringResource(R.string.profile_custom_avatar_web_panel_note),
                                modifier = Modifier.fillMaxWidth(),
                                color = colors.textMuted,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            // With an empty catalog a fixed-height placeholder box replaces the
                            // grid, so the tab keeps its layout.
                            if (avatars.isNotEmpty()) {
                                AvatarGrid(
                                    avatars,
                                    avatarId,
                                    { avatar ->
                                        avatarId = avatar.id
                                        // Re-selecting the profile's own avatar also restores its
                                        // saved colour. Picking any other avatar leaves the
                                        // current colour as it is.
                                        if (avatar.id == profile.avatarId) {
                                            colorHex = profile.avatarColorHex
                                        }
                                    },
                                    { focusedAvatarName = it },
                                    Modifier.heightIn(max = 280.dp)
                                )
                                // This shows the name of the avatar under focus. With nothing
                                // focused it shows a hint in muted colour.
                                Text(
                                    focusedAvatarName ?: stringResource(R.string.profile_avatar_focus_hint),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = if (focusedAvatarName != null) colors.accent else colors.textMuted,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            } else {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(160.dp)
                                        .clip(RoundedCornerShape(18.dp))
                                        .background(colors.surface)
                                        .border(themeDimens().borderWidth, colors.outline, RoundedCornerShape(18.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        stringResource(R.string.profile_choose_avatar),
                                        color = colors.textMuted,
                                        fontSize = 15.sp
                                    )
                                }
                            }
                        }
                        AvatarKind.Background -> {
                            Text(
                                stringResource(R.string.profile_choose_background),
                                modifier = Modifier.fillMaxWidth(),
                                color = colors.textTertiary,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                stringResource(R.string.profile_background_member_note),
                                modifier = Modifier.fillMaxWidth(),
                                color = colors.textMuted,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            // Both the stored URL and the current URL are passed, which lets the
                            // picker offer a way back to the saved background. The three lambdas
                            // that follow clear, select and restore.
                            ProfileBackgroundPicker(
                                backgrounds,
                                profileBackgroundId,
                                profile.profileBackgroundUrl,
                                profileBackgroundUrl,
                                parseColor(colorHex),
                                {
                                    // Clearing nulls the id and the URL together, so no stale URL
                                    // outlives its id.
                                    profileBackgroundId = null
                                    profileBackgroundUrl = null
                                },
                                { background ->
                                    profileBackgroundUrl = background.imageUrl
                                    // The id and URL are always set as a pair from the same
                                    // catalog entry.
                                    profileBackgroundId = background.id
                                },
                                {
                                    // Restoring copies the profile's saved id and URL, applying
                                    // the same blank-to-null rule as the initial state.
                                    profileBackgroundId = profile.profileBackgroundId
                                    profileBackgroundUrl = profile.profileBackgroundUrl?.takeIf { it.isNotBlank() }
                                }
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(themeDimens().bottomSpacing))
        }
    }
}
