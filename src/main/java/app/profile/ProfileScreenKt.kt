/*
 * Compose screens for choosing, opening and editing user profiles on a TV. ProfileSelectionScreen
 * collects the view model's flows as state and shows the profiles as cards. Several nullable state
 * variables each control one overlay: the options dialog, the PIN dialog, the delete confirmation
 * and the ProfileEditScreen editor. Setting one to a profile shows that overlay, and setting it
 * back to null hides it. ProfileEditScreen edits local copies of the name, colour, avatar and
 * background, and passes a copied UserProfile to onSave only when Save is pressed. ProfileList
 * lays profiles out in a fixed-column grid with an optional trailing add tile, while
 * ProfileNameField and PinEntry are input pieces whose look animates with focus.
 */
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
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import app.theme.LocalSysalinFocusStyle
import app.theme.SysalinColors
import app.theme.SysalinFocus
import app.theme.SysalinStatusColors
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Card
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import coil.compose.AsyncImage
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import com.sysalin.tv.domain.model.resolveProfileBackgroundSelection
import components.AppDialog
import membership.rememberFirestoreMembership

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
    // System back goes to onBack while this editor is in composition; the backdrop's key handler
    // below also reacts to a Back key-up.
    BackHandler(onBack = onBack)
    // Not keyed, so the edited name and colour survive recomposition and are seeded from profile
    // only when the editor first enters composition.
    var name by remember { mutableStateOf(profile.name) }
    var colorHex by remember { mutableStateOf(profile.avatarColorHex) }
    // Keyed on the profile's id and avatar id, so a new profile or stored avatar restarts the
    // selection; the cast makes the state type nullable.
    var avatarId by remember(profile.id, profile.avatarId) { mutableStateOf(profile.avatarId as String?) }
    var profileBackgroundId by remember(profile.id, profile.profileBackgroundId) { mutableStateOf(profile.profileBackgroundId) }
    // A blank stored URL becomes null, so the picker and the saved copy see no custom background
    // rather than an empty string.
    var profileBackgroundUrl by remember(profile.id, profile.profileBackgroundUrl) { mutableStateOf(profile.profileBackgroundUrl?.takeIf { it.isNotBlank() }) }
    // Each profile id starts on the avatar tab.
    var editSection by remember(profile.id) { mutableStateOf(AvatarKind.Avatar) }
    // Holds the name reported by the grid for the focused avatar; null shows the focus hint under
    // the grid instead.
    var focusedAvatarName by remember { mutableStateOf<String?>(null) }
    // Null when avatarId is null or no catalog entry has that id, which sends the preview to the
    // fallbacks below.
    val selectedAvatar = remember(avatars, avatarId) { avatars.firstOrNull { it.id == avatarId } }

    // Once another avatar is picked, the saved copy gets avatarUrl = null, so the old stored URL
    // is not kept next to the new id.
    val avatarChanged = avatarId != profile.avatarId
    // Catalog image first; the stored URL only while the profile's own avatar is still selected.
    val previewAvatarUrl = when {
        selectedAvatar != null -> selectedAvatar.imageUrl
        // Example: the profile keeps avatar "a1", which is not in the catalog, and its stored URL
        // is blank, so the preview asks resolveAvatarUrl("a1"); after picking a different id that
        // is also missing, the preview is null.
        avatarId == profile.avatarId -> profile.avatarUrl?.takeIf { it.isNotBlank() } ?: resolveAvatarUrl(profile.avatarId)
        else -> null
    }
    // Attached to the name field, so the editor opens with the name field focused.
    val focusRequester = remember { FocusRequester() }
    // Runs once when the editor enters composition; the short delay gives the field time to
    // attach, and runCatching absorbs a failed request.
    LaunchedEffect(Unit) {
        delay(100)
        runCatching { focusRequester.requestFocus() }
    }
    // When the caller turns focus off (ProfileSelectionScreen passes false while a background
    // upload runs), the editor falls back to the avatar tab.
    LaunchedEffect(focusEnabled) {
        if (!focusEnabled) {
            editSection = AvatarKind.Avatar
        }
    }

    // Dimmed full-screen scrim; clicking anywhere outside the panel dismisses the editor through
    // onBack.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f))
            .onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyUp && event.key == Key.Back) {
                    // Only key-up is handled, and returning true consumes it; every other key
                    // event returns false and continues to the focused children.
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
        // The panel's outer sizes come from the fixed DefaultDimens, while the right column below
        // reads themeDimens().
        val dimens = DefaultDimens
        val colors = themeColors()
        // The panel takes 92% of the available width, capped at EditorMaxWidth, with the same
        // rounded shape for clip and border.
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
            // Example for the save button: a name edited to "  Ana " is saved as "Ana", while a
            // name of only spaces leaves the button non-primary and its click does nothing.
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
                    // Shows the stored name, not the edited one; the live name appears under the
                    // preview avatar.
                    Text(
                        profile.name,
                        color = Color.White,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Black,
                        style = MaterialTheme.typography.labelLarge.copy(textDirection = textDirectionFor(profile.name))
                    )
                }
                // The label switches while a save is in flight. The styling and the save itself
                // depend on a non-blank trimmed name and no save running; enabled stays true.
                ProfileActionButton(
                    label = if (isSaving) stringResource(R.string.profile_saving) else stringResource(R.string.profile_save),
                    onClick = {
                        if (name.trim().isNotBlank() && !isSaving) onSave(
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

            // Body row: a fixed-width avatar column, a divider element between two gaps, and a
            // weighted column that takes the remaining width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 360.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The extra AvatarColumnTopInset pushes the avatar down relative to the tabs on
                // the right.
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
                    // Passes "?" as the name only when the field is completely empty; a name of
                    // spaces is passed unchanged.
                    ProfileAvatar(
                        name = name.ifEmpty { "?" },
                        colorHex = colorHex,
                        size = AvatarSize,
                        imageUrl = previewAvatarUrl,
                        focused = false
                    )
                    // Live preview of the typed name: a blank name shows the placeholder in the
                    // secondary colour, and long names are cut after two lines.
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
                    // Writes the raw, untrimmed input into name; trimming happens only in the save
                    // handler.
                    ProfileNameField(
                        value = name,
                        onValueChange = { name = it },
                        focusRequester = focusRequester
                    )
                    // Cancel takes the same path as back, so all local edits are dropped without
                    // calling onSave.
                    ProfileActionButton(
                        label = stringResource(R.string.profile_cancel),
                        onClick = onBack,
                        modifier = Modifier.fillMaxWidth(),
                        isPrimary = false
                    )
                }

                // ProfileBackdrop sits between two equal DividerGap spacers.
                Spacer(modifier = Modifier.width(DividerGap))
                ProfileBackdrop()
                Spacer(modifier = Modifier.width(DividerGap))

                // weight(1f) gives this column all the width the fixed avatar column and gaps
                // leave over.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(themeDimens().itemSpacing)
                ) {
                    // The tabs set editSection; focusEnabled is passed through so the tabs can
                    // follow the caller's focus switch.
                    ProfileSectionTabs(
                        editSection,
                        focusEnabled,
                        { editSection = it },
                        Modifier.align(Alignment.CenterHorizontally)
                    )
                    // Only the chosen section is composed; switching tabs loses no choice, because
                    // both selections live in state above this when.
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
                            // With an empty catalog, a fixed-height placeholder box replaces the
                            // grid and the focus label.
                            if (avatars.isNotEmpty()) {
                                // The first callback makes the tapped avatar the selection; the
                                // second receives the string to show for the focused avatar.
                                AvatarGrid(
                                    avatars,
                                    avatarId,
                                    { avatar ->
                                        avatarId = avatar.id
                                        // Picking the profile's own avatar again restores its
                                        // stored colour; picking any other avatar leaves colorHex
                                        // as it is.
                                        if (avatar.id == profile.avatarId) {
                                            colorHex = profile.avatarColorHex
                                        }
                                    },
                                    { focusedAvatarName = it },
                                    Modifier.heightIn(max = 280.dp)
                                )
                                // Shows the focused avatar's name in the accent colour, or the
                                // hint in the muted colour when nothing is reported.
                                Text(
                                    focusedAvatarName ?: stringResource(R.string.profile_avatar_focus_hint),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = if (focusedAvatarName != null) colors.accent else colors.textMuted,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            } else {
                                // Placeholder used when there are no avatars to show.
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
                            // Receives the background ids, the current selection, the stored URL,
                            // the edited URL and the parsed avatar colour, plus callbacks that
                            // clear, pick or restore the selection.
                            ProfileBackgroundPicker(
                                backgrounds,
                                profileBackgroundId,
                                profile.profileBackgroundUrl,
                                profileBackgroundUrl,
                                parseColor(colorHex),
                                {
                                    // Clearing resets both id and URL, so the saved copy carries
                                    // no background.
                                    profileBackgroundId = null
                                    profileBackgroundUrl = null
                                },
                                { background ->
                                    profileBackgroundUrl = background.imageUrl
                                    // Both fields come from the same picked background, so id and
                                    // URL stay paired.
                                    profileBackgroundId = background.id
                                },
                                {
                                    // Restores the stored pair and turns a blank stored URL into
                                    // null, as the initial state does.
                                    profileBackgroundId = profile.profileBackgroundId
                                    profileBackgroundUrl = profile.profileBackgroundUrl?.takeIf { it.isNotBlank() }
                                }
                            )
                        }
                    }
                }
            }

            // Bottom spacing closes the panel below the body row.
            Spacer(modifier = Modifier.height(themeDimens().bottomSpacing))
        }
    }
}

/**
 * Grid of profile tiles with an optional add tile after the last profile. selectedIndex is matched
 * against profile ids, not tile positions.
 */
@Composable
fun ProfileList(
    items: List<UserProfile>,
    selectedIndex: Int,
    enabled: Boolean,
    showAddProfileTile: Boolean,
    profileMetadata: Map<Int, Any?>,
    profileLockResolvedMap: Map<Int, Boolean>,
    profileStatuses: Map<Int, ProfileStatus>,
    onSelect: (Int) -> Unit,
    onFocusProfile: (Int) -> Unit,
    onRetry: (Int) -> Unit,
    onAddProfile: () -> Unit
) {
    // Example: three profiles plus the add tile give four tiles, with the add tile at index 3.
    val totalItems = items.size + if (showAddProfileTile) 1 else 0
    // Tile position of the selected profile; falls back to the first tile, or -1 when there are no tiles
    val initialFocusedIndex = remember(items, selectedIndex, showAddProfileTile) {
        // Example: with profile ids [5, 9], selectedIndex 9 gives tile 1, and selectedIndex 7
        // gives tile 0.
        items.indexOfFirst { it.id == selectedIndex }.takeIf { it >= 0 }
            ?: if (items.isNotEmpty() || showAddProfileTile) 0 else -1
    }
    // One requester per tile position; a new list is built whenever the tile count changes.
    val focusRequesters = remember(totalItems) { List(totalItems) { FocusRequester() } }

    LaunchedEffect(totalItems, initialFocusedIndex, enabled) {
        // getOrNull tolerates -1 when there are no tiles. The effect also reruns when enabled
        // changes, and focus is requested only while the list is enabled. runCatching turns an
        // unattached requester into a no-op.
        if (enabled) runCatching { focusRequesters.getOrNull(initialFocusedIndex)?.requestFocus() }
    }

    // With no profiles and no add tile, only an empty-state message is shown and no grid is built.
    if (items.isEmpty() && !showAddProfileTile) {
        Text(
            text = stringResource(R.string.profile_selection_empty),
            color = SysalinColors.TextSecondary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        return
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Keyed on the ordered id list plus the add-tile flag, so any change in the profiles or
        // their order rebuilds the grid and its item state.
        key(items.map { it.id }to showAddProfileTile) {
            // The column count is fixed at ProfileConsoleProfilesPerRow, so a tile's row and
            // column follow from its index alone.
            TvLazyVerticalGrid(
                columns = TvGridCells.Fixed(ProfileConsoleProfilesPerRow),
                verticalArrangement = Arrangement.spacedBy(ProfileConsoleProfileGap),
                horizontalArrangement = Arrangement.spacedBy(ProfileConsoleProfileGap),
                modifier = Modifier.wrapContentSize()
            ) {
                // Tile indexes run from 0 to totalItems − 1; the index equal to items.size is the
                // add tile when it is shown.
                items(totalItems) { index ->
                    val isAddProfileTile = showAddProfileTile && index == items.size
                    // Null for the add tile, so its name, colour and avatar fall back to empty
                    // strings.
                    val profile = items.getOrNull(index)
                    // Row is the index divided by the column count and column is the remainder. A
                    // tile counts as locked when its PIN is enabled and the resolved map does not
                    // hold true for its id, so a missing entry counts as locked.
                    ProfileListTile(
                        row = index / ProfileConsoleProfilesPerRow,
                        col = index % ProfileConsoleProfilesPerRow,
                        totalItems = totalItems,
                        profileName = profile?.name.orEmpty(),
                        avatarColorHex = profile?.avatarColorHex.orEmpty(),
                        avatarId = profile?.avatarId.orEmpty(),
                        isAddProfileTile = isAddProfileTile,
                        isLocked = profile?.pinEnabled == true &&
                            profileLockResolvedMap[profile.id] != true,
                        status = profile?.let { profileStatuses[it.id] } ?: ProfileStatus.Unknown,
                        onClick = {
                            when {
                                // A click on the add tile opens profile creation; a profile tile
                                // passes its id to onSelect, and any other case does nothing.
                                isAddProfileTile -> onAddProfile()
                                profile != null -> onSelect(profile.id)
                            }
                        },
                        onFocus = {
                            if (!isAddProfileTile) profile?.id?.let(onFocusProfile)
                        },
                        onRetry = { profile?.id?.let(onRetry) },
                        modifier = Modifier
                            .focusRequester(focusRequesters[index])
                    )
                }
            }
        }
    }
}

/**
 * Single-line name input whose background and border animate with focus; a placeholder is drawn
 * beneath the text while the value is empty.
 */
@Composable
fun ProfileNameField(
    value: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier
) {
    // Updated by the text field's onFocusChanged, and drives both animations below.
    var isFocused by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // Both animations use the same 120 ms tween, so colour and border width change together.
    val backgroundColor by animateColorAsState(
        targetValue = if (isFocused) SysalinColors.Primary else Color.White.copy(alpha = 0.05f),
        animationSpec = tween(durationMillis = 120),
        label = "profileNameBackground"
    )
    val borderWidth by animateDpAsState(
        targetValue = if (isFocused) SysalinFocus.BorderWidthFocused else SysalinFocus.BorderWidthDefault,
        animationSpec = tween(durationMillis = 120),
        label = "profileNameBorderWidth"
    )

    // The outer Box draws the background and border for the field; the start padding of BadgeSize
    // insets both the placeholder and the typed text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SysalinRadius.Control))
            .background(backgroundColor)
            .border(
                border = if (isFocused) {
                    // When focused, the border comes from the theme's focus style at the animated
                    // width; otherwise it is a plain border colour.
                    LocalSysalinFocusStyle.current.borderStroke(borderWidth)
                } else {
                    BorderStroke(borderWidth, SysalinColors.Border)
                },
                shape = RoundedCornerShape(SysalinRadius.Control)
            )
            .padding(start = SysalinFocus.BadgeSize)
    ) {
        // Box stacks its children, so the placeholder shows through the empty text field and
        // disappears with the first character.
        if (value.isEmpty()) {
            Text(
                text = stringResource(R.string.profile_name_placeholder),
                color = SysalinColors.TextTertiary,
                fontSize = 16.sp
            )
        }

        // TextDirection.Content takes the direction from the typed text; the Done action clears
        // focus with force = true, which ends editing.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = true,
            cursorBrush = LocalSysalinFocusStyle.current.cursorBrush(),
            textStyle = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                textDirection = TextDirection.Content
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus(force = true) }
            ),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { isFocused = it.isFocused }
        )
    }
}

/**
 * Shows a four-box PIN without handling input: entered digits appear as dots, the next empty box
 * shows a cursor, and an error turns every box into a red dot.
 */
@Composable
fun PinEntry(
    value: String,
    hasError: Boolean,
    compact: Boolean,
    enabled: Boolean,
    contentAlpha: Float,
    fieldFocused: Boolean,
    modifier: Modifier = Modifier
) {
    // Focus makes the boxes 90 dp with a 10 dp gap and a larger dot, while the cursor shrinks from
    // 40 dp to 28 dp; all four animate over 180 ms.
    val boxSize by animateDpAsState(
        targetValue = if (fieldFocused) 90.dp else SysalinRadius.PinBoxSize,
        animationSpec = tween(180),
        label = "pinBoxSize"
    )
    val boxGap by animateDpAsState(
        targetValue = if (fieldFocused) 10.dp else SysalinRadius.PinBoxGap,
        animationSpec = tween(180),
        label = "pinBoxGap"
    )
    val cursorHeight by animateDpAsState(
        targetValue = if (fieldFocused) 28.dp else 40.dp,
        animationSpec = tween(180),
        label = "pinCursorHeight"
    )
    val dotSize by animateDpAsState(
        targetValue = if (fieldFocused) SysalinFocus.BadgeSizeFocused else SysalinFocus.BadgeSize,
        animationSpec = tween(180),
        label = "pinDotSize"
    )
    // Forcing left-to-right keeps the boxes filling from the left in right-to-left locales too.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = modifier.alpha(contentAlpha),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Always four boxes; characters past the fourth are not shown.
            repeat(4) { index ->
                val digit = value.getOrNull(index)?.toString().orEmpty()
                // The active box is the next one to fill: with value "12", box 2 is active, but
                // only while the entry is enabled.
                val isActive = enabled && value.length == index
                val isFilled = digit.isNotEmpty()

                // The last box gets no end padding, so the gaps fall only between boxes.
                Box(
                    modifier = Modifier
                        .padding(end = if (index == 3) 0.dp else boxGap)
                        .size(boxSize)
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            when {
                                // The disabled tint takes priority; otherwise filled boxes are
                                // opaque and empty boxes slightly transparent.
                                !enabled -> SysalinColors.SurfaceVariant.copy(alpha = 0.42f)
                                isFilled -> SysalinColors.BackgroundCard
                                else -> SysalinColors.BackgroundCard.copy(alpha = 0.92f)
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Example: with value "12", enabled and no error, boxes 0 and 1 show dots, box
                    // 2 shows the cursor and box 3 stays empty; with an error while enabled, all
                    // four show red dots.
                    when {
                        hasError && enabled -> Box(
                            modifier = Modifier
                                .size(dotSize)
                                .clip(RoundedCornerShape(18.dp))
                                .background(SysalinStatusColors.Error)
                        )

                        isFilled -> Box(
                            modifier = Modifier
                                .size(dotSize)
                                .clip(RoundedCornerShape(18.dp))
                                .alpha(if (enabled) 1f else 0.42f)
                                .background(SysalinColors.TextSecondary)
                        )

                        isActive && !hasError -> Box(
                            modifier = Modifier
                                .size(width = 2.dp, height = cursorHeight)
                                .background(Color.White)
                        )
                    }
                }
            }
        }
    }
}

// Profile selection screen. ProfileEditScreen, FocusedAvatarBackground and parseColor are
// declared alongside it in this package.
@Composable
fun ProfileSelectionScreen(
    onProfileSelected: () -> Unit,
    onAddProfile: () -> Unit = {},
    onManageProfile: () -> Unit = {},
    onSettings: (suspend (CardBackground?, UserProfile?) -> Unit)? = null,
    onSelectAvatar: ((AppTheme?) -> Unit)? = null,
    mode: ProfileScreenMode = ProfileScreenMode.Selection,
    onBack: (() -> Unit)? = null,
    viewModel: AvatarSource = hiltViewModel()
) {
    // Each flow is collected as state, so any emission recomposes the whole screen.
    val context = LocalContext.current
    val profiles by viewModel.profiles.collectAsState()
    val activeProfileId by viewModel.activeProfileId.collectAsState()
    val avatarItems by viewModel.avatarItems.collectAsState()
    val backgroundCatalog by viewModel.backgroundCatalog.collectAsState()
    val isSavingProfile by viewModel.isSavingProfile.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val isUploadingBackground by viewModel.isUploadingBackground.collectAsState()
    val isVerifyingPin by viewModel.isVerifyingPin.collectAsState()
    val profileLockState by viewModel.profileLockState.collectAsState()
    val selectionUiState by viewModel.selectionUiState.collectAsState()
    // Maps avatar id to image URL: catalog items go in first, then each profile's avatar id is
    // asked of the repository with the current catalog, and putIfAbsent keeps catalog entries
    // ahead of those lookups.
    val avatarImageById = remember(avatarItems, profiles) {
        buildMap {
            avatarItems.forEach { put(it.id, it.imageUrl) }
            profiles
                .mapNotNull { profile -> profile.avatarId }
                .forEach { avatarId ->
                    viewModel.avatarRepository.getAvatarImageUrl(avatarId, viewModel.avatarCatalog.value)
                        ?.let { putIfAbsent(avatarId, it) }
                }
        }
    }
    // Id lookup used to turn a catalog background selection into a drawable background.
    val backgroundCatalogById = remember(backgroundCatalog) {
        backgroundCatalog.associateBy { background -> background.id }
    }
    // Its entitlements decide which profile background may be used.
    val firestoreMembership = rememberFirestoreMembership()
    // Tint for the backdrop until a focused profile supplies its own colour.
    var defaultFocusedColor by remember { mutableStateOf(Color(0xFF1E88E5)) }
    var focusedProfileId by remember { mutableStateOf<Int?>(null) }
    var showLoadingOverlay by remember { mutableStateOf(false) }
    // Each nullable profile below controls one overlay: non-null shows it for that profile, and
    // null hides it.
    var optionsProfile by remember { mutableStateOf<UserProfile?>(null) }
    var optionsDialogDismissible by remember { mutableStateOf(true) }
    var pendingDeleteProfile by remember { mutableStateOf<UserProfile?>(null) }
    var editingProfile by remember { mutableStateOf<UserProfile?>(null) }
    var pendingPinProfile by remember { mutableStateOf<UserProfile?>(null) }
    var pinError by remember { mutableStateOf<String?>(null) }
    var pinTransition by remember { mutableStateOf<ProfilePinTransition?>(null) }
    // Marks that a successful PIN should also open the profile through onProfileSelected.
    var pendingSelectionProfile by remember { mutableStateOf<UserProfile?>(null) }
    var statusMessage by remember { mutableStateOf<String?>(null) }
    // Records the focused profile and adopts its colour; a profile without a colour keeps the
    // previous tint.
    val onProfileFocused: (UserProfile) -> Unit = remember(onSettings, onSelectAvatar) {
        { profile ->
            focusedProfileId = profile.id
            profile.avatarColorHex?.let { defaultFocusedColor = parseColor(it) }
        }
    }
    // Null while no profile is focused or the focused id is no longer in the list.
    val focusedProfile = profiles.firstOrNull { it.id == focusedProfileId }
    val profileThemes by viewModel.profileThemes.collectAsState()
    val focusedThemeColor = remember(focusedProfileId, profileThemes) {
        focusedProfileId?.let { profileThemes[it] }?.let { io.sentry.config.a_2.s(it) }
    }
    // The lock map is read when the lambda runs, so it reflects the current state. Here a missing
    // lock entry counts as unlocked, unlike ProfileList.
    val onProfileAction: (UserProfile) -> Unit =
        remember(viewModel, onAddProfile, onProfileSelected, onManageProfile, context) {
            { profile ->
                // A PIN profile is entered once the PIN dialog below accepts its PIN.
                if (profileLockState[profile.id] == true) {
                    pinError = null
                    pendingSelectionProfile = profile
                    pendingPinProfile = profile
                } else {
                    // An unlocked profile is selected in the view model before the caller is told.
                    viewModel.selectProfile(profile.id)
                    onProfileSelected()
                }
            }
        }
    // The mode changes only the title, subtitle and hint texts.
    val isManageMode = mode == ProfileScreenMode.Management
    val screenTitle = if (isManageMode) stringResource(R.string.profile_manage_title) else stringResource(R.string.profile_selection_title)
    val screenSubtitle = if (isManageMode) stringResource(R.string.profile_manage_subtitle) else stringResource(R.string.profile_selection_subtitle)
    val actionFocusHint = if (isManageMode) stringResource(R.string.profile_manage_hint) else stringResource(R.string.profile_selection_hint)

    // Back is intercepted only when the caller supplies a handler.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // Start focus on the active profile once the profile list is known.
    LaunchedEffect(profiles, activeProfileId) {
        // Keeps the current focus while that profile still exists; otherwise it picks the active
        // profile, then the first one, and with no profiles focus becomes null.
        if (focusedProfileId == null || profiles.none { it.id == focusedProfileId }) {
            val initialProfile = profiles.firstOrNull { it.id == activeProfileId } ?: profiles.firstOrNull()
            focusedProfileId = initialProfile?.id
            initialProfile?.avatarColorHex?.let { defaultFocusedColor = parseColor(it) }
        }
    }

    // Refreshes edit assets whenever the editor is open and no save is running, including when a
    // save ends while the editor is still open.
    LaunchedEffect(editingProfile, isSavingProfile) {
        if (editingProfile != null && !isSavingProfile) {
            viewModel.refreshEditAssets()
        }
    }

    // The overlay flag simply mirrors isLoading.
    LaunchedEffect(isLoading) {
        showLoadingOverlay = isLoading
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // During a PIN transition, that profile's colour and background take precedence over the
        // focused profile's.
        val pinTransitionColor = pinTransition?.profile?.avatarColorHex?.let { parseColor(it) }
        val backgroundProfile = pinTransition?.profile ?: focusedProfile
        // The selection is Catalog, Custom or null, depending on the profile and the membership
        // entitlements.
        val profileBackgroundSelection = resolveProfileBackgroundSelection(
            backgroundProfile,
            firestoreMembership.entitlements
        )
        // Each new selection is handed to the view model for preloading.
        LaunchedEffect(profileBackgroundSelection) {
            viewModel.preloadProfileBackground(profileBackgroundSelection)
        }
        // A catalog id missing from the catalog, or an entry without an imageFile, yields no
        // custom background; a custom selection wraps its URL.
        val customProfileBackground = when (profileBackgroundSelection) {
            is ProfileBackgroundSelection.Catalog -> {
                val background = backgroundCatalogById[profileBackgroundSelection.id]
                background
                    ?.takeIf { it.imageFile != null }
                    ?.let(::CatalogBackground)
            }
            is ProfileBackgroundSelection.Custom -> CustomUrlSource(profileBackgroundSelection.url)
            null -> null
        }
        // Reports the background and the profile to the caller whenever either changes; onSettings
        // is suspending, so it runs in this effect's coroutine.
        LaunchedEffect(customProfileBackground, backgroundProfile) {
            onSettings?.invoke(customProfileBackground, backgroundProfile)
        }
        // Reports the focused profile's theme, or null when nothing is focused or no theme is
        // stored for it.
        LaunchedEffect(focusedProfileId, profileThemes) {
            onSelectAvatar?.invoke(focusedProfileId?.let { profileThemes[it] })
        }

        // Drawn first, so it stays behind the profile list and every overlay.
        FocusedAvatarBackground(pinTransitionColor ?: defaultFocusedColor, customProfileBackground)

        // The content ignores the target state, so a change of pinTransition crossfades between
        // two copies of the same layout.
        AnimatedContent(
            targetState = pinTransition,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "profilePinTransition"
        ) { _ ->
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 48.dp, vertical = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = screenTitle, style = MaterialTheme.typography.headlineMedium)
                Text(text = screenSubtitle, style = MaterialTheme.typography.bodyLarge)
                LazyRow(
                    modifier = Modifier.padding(vertical = 32.dp),
                    horizontalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // Cards are keyed by profile id. A click runs the profile action, a long click
                    // opens the options dialog, and gaining focus updates the backdrop.
                    items(profiles, key = { it.id }) { profile ->
                        Card(
                            onClick = { onProfileAction(profile) },
                            onLongClick = { optionsProfile = profile },
                            modifier = Modifier.onFocusChanged { if (it.isFocused) onProfileFocused(profile) }
                        ) {
                            Column(
                                modifier = Modifier.padding(16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The image model is null when the profile has no avatar id or the
                                // map has no URL for it.
                                AsyncImage(
                                    model = profile.avatarId?.let(avatarImageById::get),
                                    contentDescription = profile.name,
                                    modifier = Modifier.size(96.dp),
                                    contentScale = ContentScale.Crop
                                )
                                Text(text = profile.name)
                            }
                        }
                    }
                }
                Text(text = actionFocusHint, style = MaterialTheme.typography.labelMedium)
            }
        }

        // Dimming overlay with a spinner, shown while showLoadingOverlay is true.
        AnimatedVisibility(
            visible = showLoadingOverlay,
            enter = fadeIn(animationSpec = tween(200)),
            exit = fadeOut(animationSpec = tween(150))
        ) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        // The editor is drawn over the list and fed the background ids, with focus off during
        // uploads. Saving hands the copy to the view model and closes the editor at once, without
        // waiting for isSavingProfile.
        editingProfile?.let { profile ->
            ProfileEditScreen(
                profile,
                avatarItems,
                backgroundCatalog.map { it.id },
                !isUploadingBackground,
                isSavingProfile,
                { avatarId -> avatarId?.let(avatarImageById::get) },
                { editingProfile = null },
                { updatedProfile ->
                    viewModel.saveProfile(updatedProfile)
                    editingProfile = null
                }
            )
        }

        // Status messages hide themselves after a short while.
        LaunchedEffect(statusMessage) {
            // Keyed on the message, so a new message restarts the three-second timer.
            if (statusMessage != null) {
                delay(3000)
                statusMessage = null
            }
        }
        AnimatedVisibility(
            visible = statusMessage != null,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(animationSpec = tween(180)),
            exit = fadeOut(animationSpec = tween(180))
        ) {
            Text(
                text = statusMessage.orEmpty(),
                modifier = Modifier.padding(bottom = 32.dp)
            )
        }

        // Options for a long-pressed profile; focus starts on the edit button when the dialog
        // opens.
        optionsProfile?.let { profile ->
            val focusRequester = remember(profile.id) { FocusRequester() }
            LaunchedEffect(profile.id) {
                focusRequester.requestFocus()
            }
            AppDialog(
                onDismissRequest = { optionsProfile = null },
                title = stringResource(R.string.profile_selection_options_title),
                width = 360,
                dismissible = optionsDialogDismissible,
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    IconButton(
                        onClick = {
                            optionsProfile = null
                            editingProfile = profile
                        },
                        modifier = Modifier.focusRequester(focusRequester)
                    ) {
                        Icon(Icons.Filled.Edit, contentDescription = null)
                    }
                    // Also sets pendingSelectionProfile, so a correct PIN entered here opens the
                    // profile as well.
                    IconButton(
                        onClick = {
                            optionsProfile = null
                            pinError = null
                            pendingSelectionProfile = profile
                            pendingPinProfile = profile
                        }
                    ) {
                        Icon(Icons.Filled.Lock, contentDescription = null)
                    }
                    IconButton(
                        onClick = {
                            optionsProfile = null
                            pendingDeleteProfile = profile
                        }
                    ) {
                        Icon(Icons.Filled.Delete, contentDescription = null)
                    }
                }
            }
        }

        // The local error wins over the view model's message. Dismissing clears both error sources
        // and closes the dialog; the submit lambda ignores its second argument.
        pendingPinProfile?.let { profile ->
            ProfilePinDialog(
                profiles,
                profile,
                isVerifyingPin,
                pinError ?: selectionUiState.errorMessage,
                {
                    pinError = null
                    viewModel.pinError.value = null
                    pendingPinProfile = null
                },
                { pin, _ ->
                    viewModel.submitProfilePin(profile, pin) {
                        pendingPinProfile = null
                        // Opens the profile only if a selection was pending, and clears that mark
                        // before calling onProfileSelected.
                        pendingSelectionProfile?.let { pendingSelectionProfile = null; onProfileSelected() }
                    }
                }
            )
        }

        // Delete confirmation cannot be dismissed from outside, and its first focus lands on the
        // cancel button.
        pendingDeleteProfile?.let { profile ->
            val focusRequester = remember(profile.id) { FocusRequester() }
            LaunchedEffect(profile.id) {
                focusRequester.requestFocus()
            }
            AppDialog(
                onDismissRequest = { pendingDeleteProfile = null },
                title = stringResource(R.string.profile_delete_confirm_title),
                subtitle = stringResource(R.string.profile_delete_confirm_subtitle),
                width = 420,
                dismissible = false,
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    IconButton(
                        onClick = { pendingDeleteProfile = null },
                        modifier = Modifier.focusRequester(focusRequester)
                    ) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                    // Asks the view model to delete by id, then closes the confirmation.
                    IconButton(
                        onClick = {
                            viewModel.deleteProfile(profile.id)
                            pendingDeleteProfile = null
                        }
                    ) {
                        Icon(Icons.Filled.Delete, contentDescription = null)
                    }
                }
            }
        }
    }
}
