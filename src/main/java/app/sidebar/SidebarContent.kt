/*
 * Draws the content of the TV navigation drawer. While the drawer is open, a header shows either
 * the profile row or the app brand at the top. A vertically centred column of items widens or
 * narrows with an animation as the drawer opens or closes. The caller owns the MutableState flags
 * passed in, and this code only writes them. Pressing right in the open drawer clears
 * sidebarFocused and raises contentFocusRequested. Picking a non-group item closes the drawer and
 * raises pendingContentFocus and contentFocusRequested, leaving the caller to move focus into the
 * content. Every item route must have an entry in focusRequesters.
 */
package app.sidebar

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.NavigationDrawerScope
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import components.ProfileAvatar
import components.SidebarBrand
import icons.ExpandGroupIcon
import theme.AppMotion
import theme.AppShapes
import theme.AppSizes
import app.design.tokens.AppSpacing
import theme.LocalAppColors
import theme.SidebarDimensions

// Drawer content of the ModalNavigationDrawer: profile header (or app brand) on top,
// navigation items centred vertically.
@Composable
fun NavigationDrawerScope.SidebarContent(
    drawerValue: DrawerValue,
    showSidebar: Boolean,
    openWidth: Dp,
    closedWidth: Dp,
    handleKeys: Boolean,
    drawerState: DrawerState,
    sidebarFocused: MutableState<Boolean>,
    contentFocusRequested: MutableState<Boolean>,
    expandedItemWidth: Dp,
    showProfile: Boolean,
    profileName: String,
    dimensions: SidebarDimensions,
    onProfileClick: () -> Unit,
    profileAvatar: String,
    profileAvatarColor: String,
    items: List<DrawerItem>,
    selectedRoute: String?,
    focusRequesters: Map<String, FocusRequester>,
    onToggleGroup: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    onNavigate: (String) -> Unit,
    navController: NavHostController,
    currentRoute: String,
    pendingContentFocus: MutableState<Boolean>,
) {
    // When showSidebar is false, nothing is composed at all, not even the collapsed rail.
    if (showSidebar) {
        val sidebarWidth = if (drawerValue == DrawerValue.Open) openWidth else closedWidth
        val colors = LocalAppColors.current
        val spacing = AppSpacing

        // The handler is remembered with handleKeys and drawerState as keys, so the lambda is
        // rebuilt only when one of those two changes.
        val keyHandler = remember(handleKeys, drawerState) {
            { event: KeyEvent ->
                // Moving right out of the open sidebar closes it and hands focus back to the content
                if (handleKeys && event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight &&
                    drawerState.currentValue == DrawerValue.Open
                ) {
                    // The drawer is closed before the flags change. Returning true consumes the
                    // key press, so the right press is not also handled as a normal focus move
                    // inside the sidebar.
                    drawerState.setValue(DrawerValue.Closed)
                    sidebarFocused.value = false
                    contentFocusRequested.value = true
                    true
                } else {
                    // Any other key, or a right press while the drawer is closed or handleKeys is
                    // false, passes through to normal focus handling.
                    false
                }
            }
        }

        // onPreviewKeyEvent on the outer Box sees a key event before the focused item inside it
        // does. The traversal-group semantics keep the sidebar's items together for accessibility
        // traversal.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(sidebarWidth)
                .background(colors.sidebarBackground)
                .padding(spacing.sidebar.contentPadding)
                .semantics(mergeDescendants = false) { isTraversalGroup = true }
                .onPreviewKeyEvent(keyHandler)
        ) {
            val isOpen = drawerValue == DrawerValue.Open
            // The profile row and every item share this one animated width. It moves between
            // expandedItemWidth and the collapsed width over a 180 ms tween whenever drawerValue
            // flips.
            val itemWidth by animateDpAsState(
                targetValue = if (isOpen) expandedItemWidth else AppSizes.sidebar.collapsedItemWidth,
                animationSpec = tween(durationMillis = 180, easing = AppMotion.standard.easing),
                label = "legacySidebarItemWidth",
            )

            // The header exists only while the drawer is open, so the collapsed rail shows items
            // alone.
            if (isOpen) {
                Column(modifier = Modifier.align(Alignment.TopStart).fillMaxWidth()) {
                    Spacer(Modifier.height(30.dp))
                    // The profile row appears only if showProfile is set and the name is
                    // non-empty. Otherwise the brand takes its place.
                    if (showProfile && profileName.isNotEmpty()) {
                        // The focus flag lives inside the open-only branch, so it is discarded and
                        // starts again at false each time the drawer reopens.
                        val profileFocused = remember { mutableStateOf(false) }
                        val shape = AppShapes.sidebarItem
                        val leadingGap = spacing.large + spacing.small
                        val avatarSize = AppSizes.avatar
                        // Keeps the name aligned with the item labels below, never tighter than the smallest gap
                        val trailingGap = (60.dp - leadingGap - avatarSize).coerceAtLeast(spacing.extraSmall)
                        val rowBackground = if (profileFocused.value) {
                            colors.profileFocusedBackground
                        } else {
                            Color.Transparent
                        }
                        // This Box centres the row horizontally while its width animates.
                        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            Row(
                                modifier = Modifier
                                    .width(itemWidth)
                                    .height(dimensions.itemHeight)
                                    .background(rowBackground, shape)
                                    .onFocusChanged { profileFocused.value = it.isFocused }
                                    .clickable {
                                        // The drawer is closed before onProfileClick runs, so
                                        // whatever that callback opens is not covered by the
                                        // expanded drawer.
                                        drawerState.setValue(DrawerValue.Closed)
                                        onProfileClick()
                                    },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Spacer(Modifier.width(leadingGap))
                                ProfileAvatar(
                                    profileName,
                                    profileAvatar,
                                    size = avatarSize,
                                    avatarColor = profileAvatarColor,
                                    showBorder = false,
                                )
                                Spacer(Modifier.width(trailingGap))
                                Text(
                                    text = profileName,
                                    color = if (profileFocused.value) colors.profileFocusedText else colors.profileText,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                    } else {
                        SidebarBrand(
                            Modifier.fillMaxWidth().height(42.dp),
                            stringResource(R.string.app_name),
                        )
                    }
                }
            }

            // This column is aligned to CenterStart in the same Box, so it stays vertically
            // centred whatever the header shows. The header sits at the top and can overlap it.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(vertical = 28.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                for (item in items) {
                    // Keying each item by its route ties its remembered click lambda to that entry
                    // rather than to its position, which matters when an expanding group inserts
                    // children into the list.
                    key(item.route) {
                        // Only a closed group gets the expand arrow. Open groups and plain links
                        // get no trailing icon.
                        val trailingIcon = if (item.isGroup && !item.groupOpen) ExpandGroupIcon else null
                        // The lambda is rebuilt when any listed input changes. The two focus flags
                        // are not keys, so the first MutableState objects passed are the ones it
                        // keeps writing.
                        val onClick = remember(
                            item, onToggleGroup, keyboardController, onNavigate, navController, currentRoute, drawerState
                        ) {
                            {
                                if (item.isGroup) {
                                    onToggleGroup()
                                } else {
                                    // The soft keyboard is hidden before leaving the screen so it
                                    // does not stay over the new destination.
                                    keyboardController?.hide()
                                    onNavigate(item.route)
                                    // Without this check, choosing the current route would push a
                                    // second copy of the same destination onto the back stack.
                                    if (item.route != currentRoute) {
                                        navController.navigate(item.route)
                                    }
                                    drawerState.setValue(DrawerValue.Closed)
                                    // These flags are raised after the drawer is told to close, so
                                    // the caller can return focus to the new content.
                                    pendingContentFocus.value = true
                                    contentFocusRequested.value = true
                                }
                            }
                        }
                        // getValue throws NoSuchElementException if focusRequesters lacks this
                        // route. The item counts as selected only when its route equals
                        // selectedRoute, which may differ from currentRoute.
                        LegacySidebarItem(
                            item.label,
                            item.iconRes,
                            item.icon,
                            selectedRoute == item.route,
                            isOpen,
                            Modifier
                                .focusRequester(focusRequesters.getValue(item.route))
                                .width(itemWidth)
                                .padding(horizontal = spacing.medium),
                            item.badge,
                            trailingIcon,
                            onClick,
                        )
                    }
                }
            }
        }
    }
}
