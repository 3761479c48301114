package app.profile

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.material3.Text
import app.theme.LocalSysalinFocusStyle
import app.theme.SysalinColors
import app.theme.SysalinFocus
import app.theme.SysalinStatusColors
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.UserProfile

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
    val totalItems = items.size + if (showAddProfileTile) 1 else 0
    // Tile position of the selected profile; falls back to the first tile, or -1 when there are no tiles
    val initialFocusedIndex = remember(items, selectedIndex, showAddProfileTile) {
        // selectedIndex is compared with each profile's id, not with a list position, so callers
        // must pass an id here.
        items.indexOfFirst { it.id == selectedIndex }.takeIf { it >= 0 }
            ?: if (items.isNotEmpty() || showAddProfileTile) 0 else -1
    }
    // One requester per tile, rebuilt when the tile count changes; focusRequesters[index] below
    // relies on this list having exactly totalItems entries.
    val focusRequesters = remember(totalItems) { List(totalItems) { FocusRequester() } }

    LaunchedEffect(totalItems, initialFocusedIndex, enabled) {
        // getOrNull tolerates -1 when there are no tiles. The effect also reruns when enabled
        // changes, so focus is requested again, but enabled itself is never checked here.
        focusRequesters.getOrNull(initialFocusedIndex)?.requestFocus()
    }

    // The early return comes after the effect, so with no tiles the effect still runs and requests
    // nothing.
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
        // Keying on the id list plus the add-tile flag rebuilds the whole grid whenever profiles
        // are added, removed or reordered, which drops its scroll and item state.
        key(items.map { it.id }to showAddProfileTile) {
            TvLazyVerticalGrid(
                columns = TvGridCells.Fixed(ProfileConsoleProfilesPerRow),
                verticalArrangement = Arrangement.spacedBy(ProfileConsoleProfileGap),
                horizontalArrangement = Arrangement.spacedBy(ProfileConsoleProfileGap),
                modifier = Modifier.wrapContentSize()
            ) {
                // When the add tile is shown it is always the last index, equal to items.size,
                // where getOrNull yields a null profile.
                items(totalItems) { index ->
                    val isAddProfileTile = showAddProfileTile && index == items.size
                    val profile = items.getOrNull(index)
                    // Position is derived from the flat index. For example, with 4 per row, index
                    // 5 lands at row 1, col 1.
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
                                // The add tile is checked first. A tile with no profile that is
                                // not the add tile does nothing on click.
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

@Composable
fun ProfileNameField(
    value: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier
) {
    // Set only by the text field's onFocusChanged below, and drives the animated background,
    // border width and border style.
    var isFocused by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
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

    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SysalinRadius.Control))
            .background(backgroundColor)
            .border(
                border = if (isFocused) {
                    LocalSysalinFocusStyle.current.borderStroke(borderWidth)
                } else {
                    BorderStroke(borderWidth, SysalinColors.Border)
                },
                shape = RoundedCornerShape(SysalinRadius.Control)
            )
            .padding(start = SysalinFocus.BadgeSize)
    ) {
        // The placeholder sits in the same Box under the text field, so both start after the same
        // padding. It shows only while the value is empty.
        if (value.isEmpty()) {
            Text(
                text = stringResource(R.string.profile_name_placeholder),
                color = SysalinColors.TextTertiary,
                fontSize = 16.sp
            )
        }

        // On Done, focus is cleared with force, which also turns off the focused styling through
        // onFocusChanged.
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
    // Focused boxes grow to 90dp while the cursor shrinks from 40dp to 28dp; all four values
    // animate together over 180ms.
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
    // Layout is forced left to right so box order matches character order even in right-to-left
    // locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = modifier.alpha(contentAlpha),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Always four boxes. Characters past the fourth are not shown, and once four are
            // entered no box is active, so no cursor is drawn.
            repeat(4) { index ->
                val digit = value.getOrNull(index)?.toString().orEmpty()
                val isActive = enabled && value.length == index
                val isFilled = digit.isNotEmpty()

                Box(
                    modifier = Modifier
                        .padding(end = if (index == 3) 0.dp else boxGap)
                        .size(boxSize)
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            when {
                                // The disabled look overrides the filled and empty backgrounds.
                                !enabled -> SysalinColors.SurfaceVariant.copy(alpha = 0.42f)
                                isFilled -> SysalinColors.BackgroundCard
                                else -> SysalinColors.BackgroundCard.copy(alpha = 0.92f)
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    when {
                        // While enabled, an error puts a red dot in every box, empty ones
                        // included, and hides the cursor.
                        hasError && enabled -> Box(
                            modifier = Modifier
                                .size(dotSize)
                                .clip(RoundedCornerShape(18.dp))
                                .background(SysalinStatusColors.Error)
                        )

                        // Entered digits are never drawn as text; each filled box shows only a
                        // dot, dimmed when disabled.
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
