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
import components.ProfileAvatarCircle
import components.ProfileAvatarSelector
import text.textDirectionFor
import theme.appColors
import tokens.AppDimens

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
    // The system back dispatcher cancels the screen, the same as the backdrop click and the Back
    // key handler below.
    BackHandler(onBack = onCancel)

    var name by remember { mutableStateOf("") }
    // Default colour until an avatar that carries its own bgColor is picked.
    var color by remember { mutableStateOf("#1E88E5") }
    var avatarId by remember { mutableStateOf<String?>(null) }
    var focusedAvatarName by remember { mutableStateOf<String?>(null) }
    var sourceProfileId by remember { mutableStateOf<Int?>(null) }
    var copyContinueWatching by remember { mutableStateOf(false) }
    var showCopySettings by remember { mutableStateOf(false) }
    // Recomputed only when the catalog or avatarId changes. It is null when no avatar is chosen or
    // the id is not in the catalog, so the preview then shows no image.
    val selectedAvatar = remember(avatarCatalog, avatarId) {
        avatarCatalog.firstOrNull { it.id == avatarId }
    }
    val focusRequester = remember { FocusRequester() }

    // Gives the name field focus on first composition. requestFocus throws if the requester is not
    // yet attached to a node, and that failure is ignored so the screen still opens.
    LaunchedEffect(Unit) {
        runCatching { focusRequester.requestFocus() }
    }

    // The backdrop covers the whole screen, so a click anywhere outside the card cancels.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f))
            .onPreviewKeyEvent { event ->
                if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                    // Acts on key-up only and returns true, so the Back key is consumed here
                    // before any child sees it.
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
        // The card takes 92% of the width, capped at CreateProfileCardMaxWidth.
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
                    ProfileActionButton(
                        label = stringResource(R.string.profile_cancel),
                        onClick = onCancel,
                        isPrimary = false,
                        isEnabled = !isSaving
                    )

                    // While saving, both buttons are disabled and the create label changes to show
                    // progress.
                    val label = if (isSaving) {
                        stringResource(R.string.profile_creating)
                    } else {
                        stringResource(R.string.profile_create_btn)
                    }

                    // The name is passed exactly as typed, untrimmed. Create is enabled only for a
                    // non-blank name, so "  " cannot be submitted.
                    ProfileActionButton(
                        label = label,
                        onClick = { onCreate(name, color, sourceProfileId, avatarId, copyContinueWatching) },
                        isPrimary = true,
                        isEnabled = name.isNotBlank() && !isSaving
                    )
                }
            }

            Spacer(modifier = Modifier.height(AppDimens.medium))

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
                    // Uses isEmpty, not isBlank. A name of "  " reaches the circle as typed, while
                    // the label below already shows the placeholder.
                    ProfileAvatarCircle(
                        name = if (name.isEmpty()) "?" else name,
                        avatarColorHex = color,
                        size = ProfilePreviewAvatarSize,
                        avatarImageUrl = selectedAvatar?.imageUrl
                    )

                    val displayName = if (name.isBlank()) {
                        stringResource(R.string.profile_name_placeholder)
                    } else {
                        name
                    }
                    // The text direction follows the typed name, so right-to-left names align
                    // correctly even when the placeholder is not shown.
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

                    ProfileNameField(
                        value = name,
                        onValueChange = { name = it },
                        focusRequester = focusRequester
                    )

                    // This falls back to the "create fresh" label when no source is chosen or the
                    // chosen id is not in profiles.
                    val sourceProfile = profiles.firstOrNull { it.id == sourceProfileId }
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

                ProfileBackdrop()

                Spacer(modifier = Modifier.width(ProfileSectionSpacing))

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

                    // With an empty catalog there is nothing to select, so avatarId stays null and
                    // only a placeholder box is drawn.
                    if (avatarCatalog.isNotEmpty()) {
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

                        // Shows the name of the avatar last reported as focused, and the hint
                        // until one is.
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

    // Drawn after the Box so the dialog sits above the overlay. Confirm commits source and
    // continue-watching together. Dismiss keeps the earlier choices.
    if (showCopySettings) {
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
