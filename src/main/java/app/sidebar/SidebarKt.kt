/*
 * Builds the TV app's navigation sidebar in Compose and wraps the app's navigation host with it.
 * Two scaffolds are offered: a legacy one built on the TV Material ModalNavigationDrawer, and a
 * newer one that draws a floating panel and a collapsed pill over the content, driven by its own
 * expanded, collapsing and focus-restore flags. Both show the sidebar only on routes in
 * sidebarRoutes while the suppression flow is false, open it on Back or on a D-pad press toward
 * it, focus the selected item on open, and send item clicks through navigateTo. Composition locals
 * let screens read the expanded state and ask for the sidebar to open.
 */
package app.sidebar

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.Icon
import androidx.tv.material3.ModalNavigationDrawer
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import androidx.tv.material3.rememberDrawerState
import app.home3.HomeScreenFocusState
import app.home3.HomeViewModel
import app.livetv.util.LiveTvIcons
import app.navigation.AppNavHost
import app.ui.focus.rememberItemFocusRequesters
import app.ui.gradient.sidebarSelectedIconBrush
import app.ui.legacy.legacySidebarColors
import app.ui.state.sidebarSuppressedFlow
import app.ui.theme.AppDimens
import app.ui.theme.AppRadius
import app.ui.theme.AppShapes
import app.ui.theme.BorderTokens
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppGradients
import app.ui.theme.MotionTokens
import app.ui.theme.SidebarPillTokens
import app.ui.theme.SidebarTokens
import coil.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource

/**
 * Whether the sidebar is open. Both scaffolds provide it. Outside a scaffold it reads false.
 */
val LocalSidebarExpanded = staticCompositionLocalOf { false }
/**
 * Screens call this to open the sidebar. The default is a no-op, so a screen composed outside a
 * scaffold can call it harmlessly.
 */
val LocalSidebarExpandRequest = staticCompositionLocalOf<() -> Unit> { {} }
/**
 * SidebarScaffold provides its content requester here. It requests focus on that requester once a
 * collapse has settled, so whichever screen attaches it gets focus back from the panel.
 */
val LocalSidebarFocusRequester = staticCompositionLocalOf { FocusRequester() }
val LocalSidebarCollapsing = staticCompositionLocalOf { false }

/** Collapsed pill that shows the currently selected sidebar destination. */
@Composable
fun SidebarItem(
    label: String,
    iconRes: Int?,
    icon: ImageVector?,
    compact: Boolean,
    liquidGlass: Boolean,
    hazeState: HazeState?,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The pill's rounded shape is shared by the clip and the background, so the blur and the fill
    // have the same outline.
    val shape = RoundedCornerShape(AppRadius.sidebarPill)
    // Remembered per liquidGlass. With liquidGlass the 0.65 alpha lets the haze blur behind the
    // pill show through; otherwise 0.96 is nearly opaque. Both gradient stops are the same colour,
    // so the brush paints a flat fill.
    val backgroundBrush = remember(liquidGlass) {
        val alpha = if (liquidGlass) 0.65f else 0.96f
        Brush.verticalGradient(
            listOf(
                Color(0xFF1C1C1E).copy(alpha = alpha),
                Color(0xFF1C1C1E).copy(alpha = alpha)
            )
        )
    }

    // The row can never take D-pad focus, so directional navigation skips the pill and it reacts
    // only to clicks. The label doubles as its accessibility description.
    Row(
        modifier = modifier
            .focusProperties { canFocus = false }
            .clickable(onClick = onClick)
            .semantics { contentDescription = label }
            .padding(
                horizontal = SidebarTokens.pillHorizontalPadding,
                vertical = SidebarTokens.pillVerticalPadding
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .height(SidebarPillTokens.container.height)
                .clip(shape)
                .then(
                    if (liquidGlass && hazeState != null) {
                        // The blur samples whatever was marked with hazeSource on the same
                        // HazeState. It needs both the flag and a non-null state; otherwise the
                        // modifier chain is left unchanged.
                        Modifier.hazeEffect(hazeState) { blurEnabled = true }
                    } else {
                        Modifier
                    }
                )
                .background(backgroundBrush, shape)
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxHeight()
                    .padding(start = 5.dp, end = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A fixed-size box centres the icon. The icon itself is drawn iconInset smaller
                // than the box and raised half a dp.
                Box(
                    modifier = Modifier.size(SidebarPillTokens.icon.boxSize),
                    contentAlignment = Alignment.Center
                ) {
                    // Receives the resource id, the vector, the sized modifier and the theme's
                    // pill-icon colour, with no brush.
                    SidebarKt.badge(
                        iconRes,
                        icon,
                        Modifier
                            .size(SidebarPillTokens.icon.boxSize - SidebarTokens.iconInset)
                            .offset(y = (-0.5).dp),
                        LocalAppColors.current.sidebar.pillIcon.value,
                        null,
                        currentComposer as g1.n_2,
                        0,
                        16
                    )
                }
                // When compact becomes true the label fades out over 180 ms and the pill shrinks
                // to the icon. Turning it back to false fades the label in again.
                AnimatedVisibility(
                    visible = !compact,
                    enter = fadeIn(tween(180, easing = FastOutSlowInEasing)),
                    exit = fadeOut(tween(180, easing = FastOutSlowInEasing))
                ) {
                    Text(text = label, maxLines = 1)
                }
            }
        }
    }
}

/**
 * Draws a sidebar icon from a vector or, failing that, from a drawable resource. An optional brush
 * replaces its colour.
 */
@Composable
fun SidebarIcon(
    iconRes: Int?,
    icon: ImageVector?,
    modifier: Modifier,
    tint: Color,
    brush: Brush? = null
) {
    var iconModifier = modifier
    if (brush != null) {
        // Paint the brush over the icon's pixels only.
        iconModifier = modifier
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent {
                // The icon is drawn first so that SrcAtop has destination pixels to paint onto.
                // The offscreen layer confines the blend to this layer, so the brush colours only
                // the icon's own pixels and not whatever lies behind it.
                drawContent()
                drawRect(brush = brush, blendMode = BlendMode.SrcAtop)
            }
    }
    // Under SrcAtop the brush supplies the colour and the icon only supplies coverage, so a brush
    // swaps the tint for opaque white.
    val iconTint = if (brush == null) tint else Color.White
    // The vector wins when both sources are given. When both are null nothing is drawn.
    if (icon != null) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = iconModifier,
            tint = iconTint
        )
    } else if (iconRes != null) {
        // The resource is decoded at the token size in pixels. For example, 24.dp at density 2.0
        // would request a 48-pixel bitmap.
        val sizePx = with(LocalDensity.current) { SidebarTokens.iconSize.roundToPx() }
        val request = ImageRequest.Builder(LocalContext.current)
            .data(iconRes)
            .size(sizePx)
            .build()
        Icon(
            painter = rememberAsyncImagePainter(request),
            contentDescription = null,
            modifier = iconModifier,
            tint = iconTint
        )
    }
}

@Composable
fun LegacySidebarItem(
    label: String,
    iconRes: Int?,
    icon: ImageVector?,
    selected: Boolean,
    expanded: Boolean,
    modifier: Modifier,
    showTrailingIcon: Boolean,
    trailingIcon: ImageVector?,
    onClick: () -> Unit
) {
    // Set by onFocusChanged below. It drives the colour and scale targets.
    var isFocused by remember { mutableStateOf(false) }
    val shape = AppShapes.sidebarItem

    // Focus outranks selection. The selected background appears only while the drawer is expanded,
    // so collapsed items stay transparent.
    val backgroundColor by animateColorAsState(
        targetValue = when {
            isFocused -> legacySidebarColors().focusedContainer
            expanded && selected -> legacySidebarColors().selectedContainer
            else -> Color.Transparent
        },
        label = "legacySidebarItemBackground"
    )
    val contentColor by animateColorAsState(
        targetValue = when {
            isFocused -> legacySidebarColors().focusedContent
            expanded && selected -> legacySidebarColors().selectedContent
            else -> legacySidebarColors().content
        },
        label = "legacySidebarItemContent"
    )
    // The icon tint has extra collapsed cases. Example: selected, not focused and collapsed falls
    // to the third branch and takes selectedContainer. An unselected collapsed item takes
    // inactiveIcon.
    val iconTint by animateColorAsState(
        targetValue = when {
            isFocused -> legacySidebarColors().focusedContent
            expanded && selected -> legacySidebarColors().selectedContent
            selected -> legacySidebarColors().selectedContainer
            !expanded -> legacySidebarColors().inactiveIcon
            else -> legacySidebarColors().content
        },
        label = "legacySidebarItemIconTint"
    )
    // A gradient brush is made only for the selected item while collapsed. It is passed to the
    // icon together with the tint.
    val iconBrush = if (selected && !expanded) {
        sidebarSelectedIconBrush(LocalAppGradients.current)
    } else {
        null
    }
    // Grows the item 10% over 180 ms only when it is focused and expanded, so collapsed rail icons
    // never scale.
    val scale by animateFloatAsState(
        targetValue = if (isFocused && expanded) 1.1f else 1.0f,
        animationSpec = tween(180, easing = MotionTokens.easing.standard),
        label = "legacySidebarItemScale"
    )

    // Items take focus only while expanded, so a closed drawer never holds D-pad focus. The
    // Surface's own focused scale is pinned at 1.0 and both container colours use the animated
    // value, so graphicsLayer and backgroundColor alone control how focus looks. The focused
    // border is transparent.
    Surface(
        onClick = onClick,
        modifier = modifier
            .height(AppDimens.sidebar.itemHeight)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .focusProperties { canFocus = expanded }
            .onFocusChanged { isFocused = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = backgroundColor,
            focusedContainerColor = backgroundColor
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = ClickableSurfaceDefaults.border(
            border = Border.None,
            focusedBorder = Border(
                border = BorderStroke(BorderTokens.focusedWidth, Color.Transparent),
                shape = shape
            )
        )
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Receives the icon sources, the animated tint and the optional brush.
            SidebarKt.badge(iconRes, icon, Modifier.size(SidebarTokens.iconSize), iconTint.value, iconBrush, currentComposer as g1.n_2, 0, 0)
            // The label and trailing icon exist only while expanded. The weight lets the label
            // take the width left beside the icon.
            if (expanded) {
                Text(
                    text = label,
                    color = contentColor,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                    maxLines = 1,
                    modifier = Modifier.weight(1f)
                )
                // The trailing icon needs both the flag and a non-null vector.
                if (showTrailingIcon && trailingIcon != null) {
                    Icon(
                        imageVector = trailingIcon,
                        contentDescription = null,
                        tint = contentColor
                    )
                }
            }
        }
    }
}

/**
 * Wraps the nav host in a ModalNavigationDrawer whose open or closed value is the single source of
 * sidebar state.
 */
@Composable
fun LegacySidebarScaffold(
    backPressState: MutableState<Boolean>,
    navController: NavHostController,
    startDestination: String,
    currentRoute: String?,
    sidebarRoutes: Set<String>,
    drawerItems: List<DrawerItem>,
    selectedItemId: String,
    hideWhenCollapsed: Boolean,
    profileName: String,
    profileAvatarUrl: String,
    profileColor: String,
    showProfile: Boolean,
    onProfileClick: () -> Unit,
    onItemSelected: (String) -> Unit,
    onExitRequest: () -> Unit,
    onExitEditMode: () -> Unit,
    onSidebarExpandedChange: (Boolean) -> Unit
) {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Requesters are looked up by item id, so an item whose id is missing from this map simply
    // gets no requester.
    val focusRequesters = rememberItemFocusRequesters(drawerItems)
    val keyboardController = LocalSoftwareKeyboardController.current
    // sidebarAvailable needs both an eligible route and suppression off. The Back handlers check
    // only the route.
    val sidebarSuppressed by sidebarSuppressedFlow().collectAsState()
    val sidebarAvailable = currentRoute in sidebarRoutes && !sidebarSuppressed

    // Every route change clears the back-press flag and closes the drawer, so a new screen always
    // starts with the drawer shut.
    LaunchedEffect(currentRoute) {
        backPressState.value = false
        drawerState.setValue(DrawerValue.Closed)
    }

    val sidebarDimens = AppDimens.sidebar
    // With hideWhenCollapsed, the closed drawer takes the narrower rail width instead of the usual
    // collapsed width.
    val collapsedWidth = if (hideWhenCollapsed) SidebarTokens.railWidth else sidebarDimens.collapsedWidth
    val expandedWidth = sidebarDimens.expandedWidth
    val itemSpacing = sidebarDimens.itemSpacing
    val focusManager = LocalFocusManager.current
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val drawerFocusRequester = remember { FocusRequester() }
    // Guards the one-time focus on the drawer column at its first open.
    val initialFocusDone = remember { mutableStateOf(false) }
    // Asks the open-focus effect to move focus onto the selected item. That effect clears it after
    // acting.
    val focusOnOpen = remember { mutableStateOf(false) }
    val focusedIndex = remember { mutableStateOf(0) }

    // The two handlers cover opposite drawer states. On an eligible route the first Back opens the
    // drawer, and a second Back marks backPressState and asks to exit.
    BackHandler(enabled = currentRoute in sidebarRoutes && drawerState.currentValue == DrawerValue.Closed) {
        focusOnOpen.value = true
        drawerState.setValue(DrawerValue.Open)
    }
    BackHandler(enabled = currentRoute in sidebarRoutes && drawerState.currentValue == DrawerValue.Open) {
        backPressState.value = true
        onExitRequest()
    }

    // Reports open or closed to the caller on every change of the drawer value.
    LaunchedEffect(drawerState.currentValue) {
        onSidebarExpandedChange(drawerState.currentValue == DrawerValue.Open)
    }

    // Editing holds while any editable item is in edit mode.
    val editing = drawerItems.any { it.isEditable && it.isInEditMode }
    // This handler is registered after the exit handler, so while editing it takes precedence in
    // the back dispatcher. Back then leaves edit mode instead of exiting and clears the back-press
    // flag.
    BackHandler(
        enabled = currentRoute in sidebarRoutes && drawerState.currentValue == DrawerValue.Open && editing
    ) {
        backPressState.value = false
        onExitEditMode()
    }

    val focusRequestersReady = remember { mutableStateOf(false) }
    LaunchedEffect(drawerItems, focusRequestersReady.value) {
        focusRequestersReady.value = drawerItems.all { focusRequesters.containsKey(it.id) }
    }

    // At the first open, focus goes once to the drawer column. initialFocusDone keeps this from
    // repeating on later opens.
    LaunchedEffect(drawerState.currentValue, initialFocusDone.value) {
        if (drawerState.currentValue == DrawerValue.Open && !initialFocusDone.value) {
            runCatching { drawerFocusRequester.requestFocus() }
            initialFocusDone.value = true
        }
    }

    // Focuses the selected item, or the first item when the selected id is absent. runCatching
    // absorbs the exception requestFocus throws for a requester that is not yet attached. Clearing
    // the flag stops later selection changes from running this again.
    LaunchedEffect(drawerState.currentValue, selectedItemId, sidebarAvailable, focusOnOpen.value) {
        if (sidebarAvailable && drawerState.currentValue == DrawerValue.Open && focusOnOpen.value) {
            val target = drawerItems.firstOrNull { it.id == selectedItemId } ?: drawerItems.firstOrNull()
            target?.let { focusRequesters[it.id] }?.let { requester ->
                runCatching { requester.requestFocus() }
            }
            focusOnOpen.value = false
        }
    }

    // While the drawer is open and available, focus follows selectedItemId.
    SelectionEffect(
        drawerItems,
        selectedItemId,
        focusRequesters,
        sidebarAvailable && drawerState.currentValue == DrawerValue.Open
    )

    // When the sidebar is unavailable the drawer content is empty, so only the nav host shows.
    ModalNavigationDrawer(
        drawerContent = { drawerValue ->
            if (sidebarAvailable) {
                val isOpen = drawerValue == DrawerValue.Open
                // The column width follows the drawer value passed to this lambda, switching
                // between expandedWidth and collapsedWidth.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(if (isOpen) expandedWidth else collapsedWidth)
                        .focusRequester(drawerFocusRequester),
                    verticalArrangement = Arrangement.spacedBy(itemSpacing)
                ) {
                    // The profile row appears only when enabled and the name is non-empty. It is
                    // never marked selected.
                    if (showProfile && profileName.isNotEmpty()) {
                        LegacySidebarItem(
                            label = profileName,
                            iconRes = null,
                            icon = null,
                            selected = false,
                            expanded = isOpen,
                            modifier = Modifier,
                            showTrailingIcon = false,
                            trailingIcon = null,
                            onClick = onProfileClick
                        )
                    }
                    // customLabel overrides the default label. Each focus change records the
                    // item's index. A click hides the keyboard, reports the id, navigates, and
                    // then closes the drawer.
                    drawerItems.forEachIndexed { index, item ->
                        LegacySidebarItem(
                            label = item.customLabel ?: item.label,
                            iconRes = item.iconRes,
                            icon = item.icon,
                            selected = item.id == selectedItemId,
                            expanded = isOpen,
                            modifier = Modifier
                                .then(focusRequesters[item.id]?.let { Modifier.focusRequester(it) } ?: Modifier)
                                .onFocusChanged { if (it.isFocused) focusedIndex.value = index },
                            showTrailingIcon = false,
                            trailingIcon = null,
                            onClick = {
                                keyboardController?.hide()
                                onItemSelected(item.id)
                                navigateTo(navController, currentRoute, item.id)
                                drawerState.setValue(DrawerValue.Closed)
                            }
                        )
                    }
                }
            }
        },
        drawerState = drawerState
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onPreviewKeyEvent { event ->
                    val towardSidebar = if (isRtl) Key.DirectionRight else Key.DirectionLeft
                    // Only a key-down toward the sidebar is considered: Left in LTR, Right in RTL.
                    // Every other key passes through.
                    if (!sidebarAvailable || event.type != KeyEventType.KeyDown || event.key != towardSidebar) {
                        return@onPreviewKeyEvent false
                    }
                    // If focus can still move toward the sidebar inside the content, the key is
                    // used for that move. For example, with focus on the second card of a row,
                    // Left just moves to the first card.
                    if (focusManager.moveFocus(if (isRtl) FocusDirection.Right else FocusDirection.Left)) {
                        return@onPreviewKeyEvent true
                    }
                    // Focus is already at the content's edge, so the press opens the drawer and
                    // asks for the selected item to be focused.
                    focusOnOpen.value = true
                    drawerState.setValue(DrawerValue.Open)
                    true
                }
        ) {
            // Screens that take Back themselves (the on-demand home) open the drawer through these.
            CompositionLocalProvider(
                LocalSidebarExpanded provides (drawerState.currentValue == DrawerValue.Open),
                LocalSidebarExpandRequest provides {
                    // Matches the edge-press path, so a screen's request also lands focus on the
                    // selected item.
                    focusOnOpen.value = true
                    drawerState.setValue(DrawerValue.Open)
                }
            ) {
                AppNavHost(navController = navController, startDestination = startDestination)
            }
        }
    }
}

/**
 * Lays a floating panel and a collapsed pill over the nav host. The panel's state is held in local
 * flags instead of a drawer state.
 */
@Composable
fun SidebarScaffold(
    backPressState: MutableState<Boolean>,
    navController: NavHostController,
    startDestination: String,
    currentRoute: String?,
    sidebarRoutes: Set<String>,
    drawerItems: List<DrawerItem>,
    selectedItemId: String,
    selectedItem: DrawerItem,
    hideWhenCollapsed: Boolean,
    liquidGlass: Boolean,
    showLiveTv: Boolean,
    profileName: String,
    profileAvatarUrl: String,
    profileColor: String,
    showProfile: Boolean,
    onProfileClick: () -> Unit,
    onItemSelected: (String) -> Unit,
    onExitRequest: () -> Unit,
    onExitEditMode: () -> Unit,
    onSidebarExpandedChange: (Boolean) -> Unit
) {
    val sidebarSuppressed by sidebarSuppressedFlow().collectAsState()
    val sidebarAvailable = currentRoute in sidebarRoutes && !sidebarSuppressed
    val sidebarDimens = AppDimens.sidebar
    val panelWidth = sidebarDimens.panelWidth
    val focusManager = LocalFocusManager.current
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Provided to screens and requested once a collapse finishes, so focus returns to the content.
    val contentFocusRequester = remember { FocusRequester() }
    val focusRequesters = rememberItemFocusRequesters(drawerItems)
    val keyboardController = LocalSoftwareKeyboardController.current

    // The target open state. The transition and the alpha animate toward it.
    val sidebarExpanded = remember { mutableStateOf(false) }
    // Set by a collapse request and cleared by the effect below once expanded is false. Content
    // keys are swallowed while it is set.
    val sidebarCollapsing = remember { mutableStateOf(false) }
    // Set on collapse, cleared after content focus is restored.
    val pendingFocusRestore = remember { mutableStateOf(false) }
    // Set on each open and cleared after the selected item is focused.
    val focusSelectedOnOpen = remember { mutableStateOf(false) }
    // -1 until a panel item reports focus.
    val focusedItemIndex = remember { mutableStateOf(-1) }
    val compactPill = remember { mutableStateOf(false) }
    // Incremented on selection changes while collapsed. It is a key of the compact-pill effect, so
    // that effect runs again.
    val selectionChangeCount = remember { mutableIntStateOf(0) }

    val sidebarBusy = sidebarExpanded.value || sidebarCollapsing.value || pendingFocusRestore.value
    val profileVisible = showProfile && profileName.isNotEmpty()
    // The profile row sits after the drawer items. Example: with 5 items its index is 5. The value
    // is used only when profileVisible.
    val profileIndex = if (profileVisible) drawerItems.size else 0

    // Losing availability resets every flag, so the sidebar always comes back collapsed and idle.
    LaunchedEffect(sidebarAvailable) {
        if (!sidebarAvailable) {
            sidebarExpanded.value = false
            sidebarCollapsing.value = false
            pendingFocusRestore.value = false
            focusSelectedOnOpen.value = false
            compactPill.value = false
        }
    }
    // Navigating while expanded collapses at once, without setting pendingFocusRestore, so the new
    // screen's focus is left alone.
    LaunchedEffect(currentRoute) {
        if (sidebarAvailable && sidebarExpanded.value) {
            sidebarCollapsing.value = false
            sidebarExpanded.value = false
        }
    }
    LaunchedEffect(false, sidebarAvailable) {
        if (!sidebarAvailable) {
            compactPill.value = false
        }
    }
    LaunchedEffect(selectedItemId) {
        if (sidebarAvailable && !sidebarExpanded.value) {
            compactPill.value = false
            selectionChangeCount.intValue++
        }
    }

    // Shared by the closed-state Back handler, the pill click and LocalSidebarExpandRequest. It
    // clears collapsing, requests focus on the selected item and opens the panel.
    val expandSidebar = {
        sidebarCollapsing.value = false
        focusSelectedOnOpen.value = true
        sidebarExpanded.value = true
    }

    // Both handlers are disabled mid-collapse, so a Back press during that window falls to
    // whichever handler is next in the dispatcher.
    BackHandler(
        enabled = currentRoute in sidebarRoutes && !sidebarExpanded.value && !sidebarCollapsing.value
    ) {
        expandSidebar()
    }
    BackHandler(
        enabled = currentRoute in sidebarRoutes && sidebarExpanded.value && !sidebarCollapsing.value
    ) {
        backPressState.value = true
        onExitRequest()
    }

    // A collapse sets collapsing and clears expanded together. This effect sees both and clears
    // collapsing on its next run, which in turn lets the focus-restore effect act.
    LaunchedEffect(sidebarCollapsing.value, sidebarExpanded.value, sidebarAvailable) {
        if (sidebarCollapsing.value && !sidebarExpanded.value) {
            sidebarCollapsing.value = false
        }
    }
    // Compact mode is dropped whenever the sidebar is unavailable or expanded.
    LaunchedEffect(
        compactPill.value,
        false,
        sidebarAvailable,
        sidebarExpanded.value,
        selectionChangeCount.intValue
    ) {
        if (!sidebarAvailable || sidebarExpanded.value) {
            compactPill.value = false
        }
    }

    // With hideWhenCollapsed, nothing is drawn for the collapsed state unless the panel is
    // animating.
    val surfaceVisible = sidebarAvailable && (sidebarExpanded.value || !hideWhenCollapsed)
    val hazeState = remember { HazeState() }
    val surfaceEasing = if (surfaceVisible) FastOutSlowInEasing else FastOutLinearInEasing
    // The panel fades in over 280 ms and out over 200 ms. The out curve accelerates, which fits a
    // quick exit.
    val surfaceAlpha by animateFloatAsState(
        targetValue = if (sidebarExpanded.value) 1.0f else 0.0f,
        animationSpec = tween(if (sidebarExpanded.value) 280 else 200, easing = surfaceEasing),
        label = "sidebarSurfaceAlpha"
    )
    val useHaze = sidebarAvailable && liquidGlass

    // Progress runs from 0.0 (collapsed) to 1.0 (expanded) over 280 ms. Several values below
    // derive from it.
    val transition = updateTransition(sidebarExpanded.value, label = "sidebarTransition")
    val sidebarProgress = transition.animateFloat(
        transitionSpec = { tween(280, easing = FastOutSlowInEasing) }
    ) { expanded -> if (expanded) 1.0f else 0.0f }
    // At a progress of 0.5: fullyExpanded is false, panelAnimating is true, and pillVisible is
    // true with the pill at alpha 0.5. Because panelAnimating means any progress above zero, it
    // stays true while fully open.
    val fullyExpanded = remember { derivedStateOf { sidebarProgress.value >= 1.0f } }
    val panelAnimating = remember { derivedStateOf { sidebarProgress.value > 0.0f } }
    val pillVisible = remember { derivedStateOf { sidebarProgress.value < 1.0f } }

    val railOffset = SidebarTokens.railWidth

    LaunchedEffect(sidebarExpanded.value) {
        onSidebarExpandedChange(sidebarExpanded.value)
    }

    val editing = drawerItems.any { it.isEditable && it.isInEditMode }
    // Registered after the exit handler, so while editing it wins Back and leaves edit mode
    // instead of exiting.
    BackHandler(
        enabled = currentRoute in sidebarRoutes && sidebarExpanded.value && !sidebarCollapsing.value && editing
    ) {
        backPressState.value = false
        onExitEditMode()
    }

    val focusRequestersReady = remember { mutableStateOf(false) }
    LaunchedEffect(drawerItems, focusRequestersReady.value) {
        focusRequestersReady.value = drawerItems.all { focusRequesters.containsKey(it.id) }
    }

    // Restores focus to the content only after the collapse has fully settled: not expanded and
    // not collapsing. Clearing the flag makes this happen once.
    LaunchedEffect(sidebarExpanded.value, sidebarCollapsing.value, pendingFocusRestore.value, sidebarAvailable) {
        if (sidebarAvailable && pendingFocusRestore.value && !sidebarExpanded.value && !sidebarCollapsing.value) {
            runCatching { contentFocusRequester.requestFocus() }
            pendingFocusRestore.value = false
        }
    }
    // Same open-focus rule as the legacy drawer: the selected item, else the first item, attempted
    // once for each open.
    LaunchedEffect(sidebarExpanded.value, focusSelectedOnOpen.value, sidebarAvailable, selectedItemId) {
        if (sidebarAvailable && sidebarExpanded.value && focusSelectedOnOpen.value) {
            val target = drawerItems.firstOrNull { it.id == selectedItemId } ?: drawerItems.firstOrNull()
            target?.let { focusRequesters[it.id] }?.let { requester ->
                runCatching { requester.requestFocus() }
            }
            focusSelectedOnOpen.value = false
        }
    }

    SelectionEffect(drawerItems, selectedItemId, focusRequesters, sidebarAvailable && sidebarExpanded.value)

    // Any key-down other than Back clears backPressState, so the flag stays true only while Back
    // was the latest key. Returning false means no key is consumed here.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && event.key != Key.Back) {
                    backPressState.value = false
                }
                false
            }
    ) {
        // Marks the content as the haze source for the panel and pill blur. The preview handler
        // consumes every content key while the panel is opening but not yet fully open, or while
        // it is collapsing.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(if (useHaze) Modifier.hazeSource(hazeState) else Modifier)
                .onPreviewKeyEvent {
                    // Swallow content keys while the panel is still moving.
                    sidebarAvailable && currentRoute in sidebarRoutes &&
                        ((sidebarExpanded.value && !fullyExpanded.value) || sidebarCollapsing.value)
                }
                .onKeyEvent { event ->
                    val towardSidebar = if (isRtl) Key.DirectionRight else Key.DirectionLeft
                    if (!sidebarAvailable || sidebarExpanded.value || sidebarCollapsing.value ||
                        event.type != KeyEventType.KeyDown || event.key != towardSidebar
                    ) {
                        return@onKeyEvent false
                    }
                    compactPill.value = false
                    focusSelectedOnOpen.value = true
                    sidebarExpanded.value = true
                    true
                }
        ) {
            CompositionLocalProvider(
                LocalSidebarExpanded provides sidebarExpanded.value,
                LocalSidebarFocusRequester provides contentFocusRequester,
                LocalSidebarExpandRequest provides expandSidebar
            ) {
                AppNavHost(navController = navController, startDestination = startDestination, showLiveTv = showLiveTv)
            }
        }

        // The panel stays composed while the collapse animation runs, even when hideWhenCollapsed
        // hides the collapsed surface.
        if (sidebarAvailable && (surfaceVisible || panelAnimating.value)) {
            val panelShape = RoundedCornerShape(sidebarDimens.panelCornerRadius)
            val showPanel = sidebarExpanded.value || panelAnimating.value
            // The panel forms its own accessibility traversal group. Its alpha follows
            // surfaceAlpha, separate from the progress transition.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .width(panelWidth)
                    .padding(
                        start = SidebarTokens.panelPadding - SidebarTokens.panelStartInset,
                        top = SidebarTokens.panelPadding,
                        end = SidebarTokens.panelEndPadding,
                        bottom = SidebarTokens.panelBottomPadding
                    )
                    .graphicsLayer { alpha = surfaceAlpha }
                    .semantics { isTraversalGroup = true }
                    .onPreviewKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown || !sidebarExpanded.value) {
                            return@onPreviewKeyEvent false
                        }
                        // The key pointing away from the sidebar collapses the panel and queues
                        // focus restore. Down on the last row is consumed so focus cannot leave
                        // the bottom. Example: 4 items with a visible profile gives lastIndex 4,
                        // the profile row.
                        val awayFromSidebar = if (isRtl) Key.DirectionLeft else Key.DirectionRight
                        val lastIndex = if (profileVisible) profileIndex else drawerItems.lastIndex
                        when {
                            event.key == awayFromSidebar -> {
                                sidebarCollapsing.value = true
                                sidebarExpanded.value = false
                                pendingFocusRestore.value = true
                                true
                            }
                            event.key == Key.DirectionDown && focusedItemIndex.value == lastIndex -> true
                            else -> false
                        }
                    }
            ) {
                if (showPanel) {
                    // Arguments are positional and follow the panel's parameter order. The two
                    // lambdas record the focused index and handle item clicks.
                    SidebarPanel(
                        drawerItems,
                        selectedItemId,
                        sidebarBusy,
                        sidebarProgress.value,
                        sidebarExpanded.value,
                        sidebarCollapsing.value,
                        liquidGlass,
                        hazeState,
                        panelShape,
                        focusRequesters,
                        { index: Int -> focusedItemIndex.value = index },
                        { item: DrawerItem ->
                            keyboardController?.hide()
                            // Clicking an item that is in edit mode leaves edit mode instead of
                            // navigating. Either way the panel then collapses and content focus is
                            // restored.
                            if (item.isInEditMode) {
                                onExitEditMode()
                            } else {
                                onItemSelected(item.id)
                                navigateTo(navController, currentRoute, item.id)
                            }
                            focusSelectedOnOpen.value = false
                            sidebarCollapsing.value = true
                            sidebarExpanded.value = false
                            pendingFocusRestore.value = true
                        },
                        profileName,
                        profileAvatarUrl,
                        profileColor,
                        showProfile,
                        onProfileClick
                    )
                }
            }

            // The pill shows the selected destination while progress is below 1. It is hidden with
            // hideWhenCollapsed and for the search destination.
            if (!hideWhenCollapsed && pillVisible.value && selectedItemId != "search") {
                // The live TV item uses the LiveTvIcons vector. The pill sits one rail width from
                // the start edge and fades opposite to the panel, at alpha 1 minus progress.
                SidebarKt.sidebarAction(
                    label = selectedItem.customLabel ?: selectedItem.label,
                    iconRes = selectedItem.iconRes,
                    icon = if (selectedItem.id == "live_tv") LiveTvIcons.LiveTv else selectedItem.icon,
                    compact = compactPill.value,
                    liquidGlass = liquidGlass,
                    hazeState = if (liquidGlass) hazeState else null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .offset { IntOffset(railOffset.roundToPx(), 0) }
                        .graphicsLayer { alpha = 1.0f - sidebarProgress.value },
                    onClick = expandSidebar,
                    composer = currentComposer as g1.n_2,
                    changed = 0
                )
            }
        }
    }
}

/**
 * Moves focus to the selected item whenever the item list, the active flag or the selection
 * changes. Unlike the open-focus effects it has no fallback: an unknown selected id does nothing.
 */
@Composable
fun SelectionEffect(
    drawerItems: List<DrawerItem>,
    selectedItemId: String,
    focusRequesters: Map<String, FocusRequester>,
    active: Boolean
) {
    LaunchedEffect(drawerItems, active, selectedItemId) {
        if (!active) return@LaunchedEffect
        val target = drawerItems.firstOrNull { it.id == selectedItemId } ?: return@LaunchedEffect
        focusRequesters[target.id]?.let { requester ->
            runCatching { requester.requestFocus() }
        }
    }
}

/**
 * Navigates from the sidebar. Re-selecting the current route does nothing, except for home.
 */
fun navigateTo(navController: NavHostController, currentRoute: String?, targetRoute: String) {
    if (currentRoute == targetRoute) {
        // Re-selecting home resets its focus and scrolls it back to the top.
        if (targetRoute == "home") {
            // getBackStackEntry throws IllegalArgumentException when home is not on the back
            // stack, and then there is nothing to reset.
            val homeEntry = try {
                navController.getBackStackEntry("home")
            } catch (e: IllegalArgumentException) {
                return
            }
            // The ViewModel is created against the home back-stack entry, so it is scoped to that
            // entry rather than to the caller.
            val homeViewModel = ViewModelProvider.create(homeEntry)[HomeViewModel::class]
            homeViewModel.cancelPendingFocusRestore()
            homeViewModel.focusState.value = HomeScreenFocusState()
            val scrollToTopRequests = homeViewModel.scrollToTopRequests
            // Incrementing always yields a new value, so observers react to every request,
            // including repeated ones.
            scrollToTopRequests.value = scrollToTopRequests.value + 1
        }
        return
    }
    try {
        // Pops up to the graph's start destination, saving state, and restores any saved state for
        // the target. launchSingleTop prevents a duplicate copy of the destination. An unknown
        // route throws IllegalArgumentException, which is logged and ignored.
        navController.navigate(targetRoute) {
            popUpTo(navController.graph.startDestinationId) {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
    } catch (e: IllegalArgumentException) {
        Log.w("SysalinNavigation", "Route not found in nav graph: $targetRoute", e)
    }
}
