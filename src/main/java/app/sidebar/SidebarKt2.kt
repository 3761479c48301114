/*
 * Renders a TV navigation sidebar: a translucent panel whose opacity and background blur follow
 * the expansion fraction, topped by either a focusable profile header or the app's brand logo,
 * followed by a column of drawer entries. Sidebar looks up each DrawerItem's FocusRequester by key
 * and passes each row to SidebarItem with callbacks that report the focused index back to the
 * caller. The profile header reports drawerItems.size as its index, one past the last entry.
 * SidebarItem and ProfileHeader each keep their own focus flag, set from onFocusChanged, and use
 * it to pick container, text and icon colors. The expanded flag is passed as their enabled
 * parameter, so neither can take focus while the panel is collapsed.
 */
package app.sidebar

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import branding.BrandLogo

import com.sysalin.livetv.R

import dev.chrisbanes.haze.HazeEffectScope
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect

import gradients.accentGradient

import icons.trailingIndicatorIcon

import theme.BorderWidths
import theme.CornerRadii
import app.design.tokens.LayoutTokens
import theme.LocalAccentColors
import theme.LocalAppColors
import theme.Motion
import theme.Spacing

val SidebarCollapsedWidth: Dp = LayoutTokens.sidebar.collapsedWidth
val SidebarExpandedWidth: Dp = LayoutTokens.sidebar.expandedWidth
/**
 * Expanded panel width plus one Spacing.small step of outer margin.
 */
val SidebarExpandedOuterWidth: Dp = SidebarExpandedWidth + Spacing.small

/**
 * Draws the panel; expandedFraction drives both its overall alpha and the blur strength, while
 * expanded only gates focusability of the rows. Preconditions: drawerItemFocusRequesters must hold
 * an entry for every item key, and every item must carry a non-null icon.
 */
@Composable
fun Sidebar(
    drawerItems: List<DrawerItem>,
    selectedDrawerKey: String?,
    expanded: Boolean,
    expandedFraction: Float,
    blurSupported: Boolean,
    reduceEffects: Boolean,
    glassEffect: Boolean,
    sidebarHazeState: HazeState,
    panelShape: RoundedCornerShape,
    drawerItemFocusRequesters: Map<String, FocusRequester>,
    onDrawerItemFocused: (Int) -> Unit,
    onDrawerItemClick: (String) -> Unit,
    activeProfileName: String,
    activeProfileColorHex: String,
    activeProfileSubtitle: String?,
    showProfileHeader: Boolean,
    onSwitchProfile: () -> Unit,
) {
    // The blur only fades in once the panel is past about a third of its expansion.
    val hazeProgress = ((expandedFraction - 0.34f) / 0.66f).coerceIn(0f, 1f)
    // Worked example: expandedFraction 0.67 gives (0.67 - 0.34) / 0.66 = 0.5 blur alpha, and 1.0
    // gives 1.0. At 0.34 or below the progress is 0, so no haze modifier is attached at all.
    val hazeModifier = if (glassEffect && blurSupported && !reduceEffects && hazeProgress > 0f) {
        // Keyed on hazeProgress so the block is rebuilt only when the blur alpha changes.
        val hazeBlock: HazeEffectScope.() -> Unit = remember(hazeProgress) { { alpha = hazeProgress } }
        Modifier.hazeEffect(state = sidebarHazeState, block = hazeBlock)
    } else {
        Modifier
    }
    val colors = LocalAppColors.current
    val background = colors.background
    val surface = colors.surface
    val outline = colors.outline
    // Exact equality with Color.Black selects the pure-black theme variant for fill and border.
    val isBlackBackground = background == Color.Black
    // Glass mode uses alpha 0.65 whatever the theme, the black theme is fully opaque, and any
    // other theme uses 0.97. Both gradient stops are identical, so the brush paints a flat fill.
    val panelBrush = remember(glassEffect, isBlackBackground, background, surface) {
        val baseColor = if (isBlackBackground) Color.Black else Color(0xFF161618)
        val panelAlpha = if (glassEffect) {
            0.65f
        } else if (isBlackBackground) {
            1.0f
        } else {
            0.97f
        }
        Brush.verticalGradient(listOf(baseColor.copy(alpha = panelAlpha), baseColor.copy(alpha = panelAlpha)))
    }
    // A border is drawn only for the opaque black theme; transparent means none, as checked below.
    val borderColor = remember(glassEffect, isBlackBackground, outline) {
        if (!glassEffect && isBlackBackground) outline.copy(alpha = 0.9f) else Color.Transparent
    }
    // The whole panel, content included, fades with expansion: a fraction of 0 makes it invisible
    // and 0.5 makes it half transparent.
    val panelLayer: GraphicsLayerScope.() -> Unit = remember(expandedFraction) { { alpha = expandedFraction } }
    // Modifier order matters: the alpha layer wraps everything, and clipping comes before the haze
    // and background so the blur and fill stay inside panelShape.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .graphicsLayer(panelLayer)
            .clip(panelShape)
            .then(hazeModifier)
            .background(panelBrush, panelShape)
            .then(
                if (borderColor != Color.Transparent) {
                    Modifier.border(BorderWidths.thin, borderColor, panelShape)
                } else {
                    Modifier
                }
            )
            .padding(horizontal = Spacing.large, vertical = Spacing.extraLarge - Spacing.extraSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header needs both the flag and a non-empty name; otherwise the brand logo takes its
        // place.
        if (showProfileHeader && activeProfileName.length > 0) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.large),
                contentAlignment = Alignment.Center,
            ) {
                val headerModifier = Modifier.fillMaxWidth(0.92f)
                // With five items the header reports index 5, one past the last row's index 4.
                // Keying on drawerItems keeps that count current.
                val onHeaderFocusChanged = remember(onDrawerItemFocused, drawerItems) {
                    { focused: Boolean -> if (focused) onDrawerItemFocused(drawerItems.size) }
                }
                ProfileHeader(
                    activeProfileName,
                    activeProfileColorHex,
                    activeProfileSubtitle,
                    expanded,
                    onHeaderFocusChanged,
                    headerModifier,
                    onSwitchProfile,
                )
            }
        } else {
            Box(
                modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.large),
                contentAlignment = Alignment.Center,
            ) {
                val appName = stringResource(R.string.app_name)
                // Logo sized to 72% of the panel width and 36dp high.
                BrandLogo(Modifier.fillMaxWidth(0.72f).height(36.dp), appName, alpha = 1f)
            }
        }
        Spacer(Modifier.height(Spacing.extraLarge))
        Spacer(Modifier.height(Spacing.extraLarge))
        // weight(1f) gives the list all remaining height below the header.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing.medium - Spacing.extraSmall),
                horizontalAlignment = Alignment.Start,
            ) {
                // key(item.key) ties each row's remembered focus flag and animations to the item
                // key rather than its position, so reordering does not move state between rows.
                drawerItems.forEachIndexed { index, item ->
                    key(item.key) {
                        val label = item.label
                        val iconRes = item.iconRes
                        // Throws NullPointerException for an item without an icon, even when
                        // iconRes is set.
                        val icon = item.icon!!
                        val selected = selectedDrawerKey == item.key
                        val showBadge = item.showBadge
                        // A trailing indicator appears only when the item has one and it is not
                        // hidden.
                        val trailingIcon =
                            if (item.hasTrailingIcon && !item.trailingIconHidden) trailingIndicatorIcon() else null
                        // getValue throws NoSuchElementException if the map lacks this item's key.
                        val itemModifier = Modifier
                            .fillMaxWidth(0.92f)
                            .focusRequester(drawerItemFocusRequesters.getValue(item.key))
                        // Reports the row's list position, not its key, to the caller.
                        val onItemFocusChanged = remember(onDrawerItemFocused, index) {
                            { focused: Boolean -> if (focused) onDrawerItemFocused(index) }
                        }
                        // Keyed on the whole item, so any change to it yields a new click lambda.
                        val onItemClick = remember(onDrawerItemClick, item) { { onDrawerItemClick(item.key) } }
                        SidebarItem(
                            label,
                            iconRes,
                            icon,
                            selected,
                            expanded,
                            onItemFocusChanged,
                            itemModifier,
                            showBadge,
                            trailingIcon,
                            onItemClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * One sidebar row whose colors follow two inputs, its own focus flag and selected; enabled only
 * controls whether it can take focus.
 */
@Composable
fun SidebarItem(
    label: String,
    iconRes: Int?,
    icon: ImageVector,
    selected: Boolean,
    enabled: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    modifier: Modifier,
    showBadge: Boolean,
    trailingIcon: ImageVector?,
    onClick: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(CornerRadii.large)
    val accent = LocalAccentColors.current
    val accentColor = accent.primary
    // Priority order: focused and selected gives accent at 0.28, focused only gives white at 0.12,
    // selected only gives accent at 0.15, and otherwise the row is transparent.
    val containerColor = if (isFocused && selected) {
        accentColor.copy(alpha = 0.28f)
    } else if (isFocused) {
        Color.White.copy(alpha = 0.12f)
    } else if (selected) {
        accentColor.copy(alpha = 0.15f)
    } else {
        Color.Transparent
    }
    val animatedContainerColor by animateColorAsState(
        containerColor,
        tween(durationMillis = 180),
        label = "sidebarItemBackground",
    )
    // A selected item that is not focused takes its colors at once, without animating.
    val surfaceColor = if (!selected || isFocused) animatedContainerColor else containerColor
    // Selected rows always use the accent color; unselected rows switch between primary and
    // secondary text on focus.
    val contentColor = if (!selected) {
        if (isFocused) colors.textPrimary else colors.textSecondary
    } else {
        accentColor
    }
    val animatedContentColor by animateColorAsState(
        contentColor,
        tween(durationMillis = 180),
        label = "sidebarItemContent",
    )
    // Same rule as the container color: an unfocused selected row skips the animation.
    val resolvedContentColor = if (!selected || isFocused) animatedContentColor else contentColor
    // Only a selected row gets the gradient circle behind its icon.
    val indicatorBrush = if (selected) accentGradient(accent) else null
    // Selected icons are white, drawn over the accent gradient circle.
    val iconTint = if (selected) {
        Color.White
    } else if (isFocused) {
        colors.textPrimary
    } else {
        colors.textSecondary
    }
    val animatedIconTint by animateColorAsState(
        iconTint,
        tween(durationMillis = 180),
        label = "sidebarItemIconTint",
    )
    val resolvedIconTint = if (!selected || isFocused) animatedIconTint else iconTint
    // The State object is kept rather than delegated so the layer block below reads scale.value
    // itself; the scale change is then read while drawing the layer instead of in this
    // composition.
    val scale = animateFloatAsState(
        if (isFocused) 1.1f else 1.0f,
        tween(durationMillis = 180, easing = Motion.standard.easing),
        label = "sidebarItemScale",
    )
    val scaleLayer: GraphicsLayerScope.() -> Unit = remember(scale) {
        {
            scaleX = scale.value
            scaleY = scale.value
        }
    }
    // Stores the focus flag that drives every color above, then forwards it to the caller.
    val focusCallback: (FocusState) -> Unit = remember(onFocusChanged) {
        { state ->
            isFocused = state.isFocused
            onFocusChanged(state.isFocused)
        }
    }
    // With enabled false the row cannot take focus.
    val focusPropertiesBlock: FocusProperties.() -> Unit = remember(enabled) { { canFocus = enabled } }
    // The scale layer wraps the Surface, whose own focus scale is pinned to 1f below, so only this
    // 1.1x layer enlarges a focused row.
    val itemModifier = modifier
        .graphicsLayer(scaleLayer)
        .onFocusChanged(focusCallback)
        .focusProperties(focusPropertiesBlock)
    // Focused and unfocused colors are the same value, so the Surface's built-in focus coloring
    // adds nothing and the isFocused logic above decides the color.
    val surfaceColors = ClickableSurfaceDefaults.colors(
        containerColor = surfaceColor,
        focusedContainerColor = surfaceColor,
    )
    // The focused border is transparent, so no visible focus ring is drawn; focus shows only
    // through color and scale.
    val surfaceBorder = ClickableSurfaceDefaults.border(
        border = Border.None,
        focusedBorder = Border(border = BorderStroke(BorderWidths.focus, Color.Transparent), shape = shape),
    )
    Surface(
        onClick = onClick,
        modifier = itemModifier,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = surfaceColors,
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = surfaceBorder,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.medium, vertical = Spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .then(if (indicatorBrush != null) Modifier.background(indicatorBrush, CircleShape) else Modifier),
                contentAlignment = Alignment.Center,
            ) {
                // A drawable resource wins over the vector icon when both are present.
                if (iconRes != null) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = resolvedIconTint,
                    )
                } else {
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = resolvedIconTint,
                    )
                }
            }
            Spacer(Modifier.width(Spacing.medium))
            // weight(1f) lets the label fill the row and pushes the trailing icon and badge to its
            // end; long labels are cut to one line.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = resolvedContentColor,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                maxLines = 1,
            )
            if (trailingIcon != null) {
                Icon(
                    imageVector = trailingIcon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = resolvedContentColor,
                )
            }
            // The badge is a 6dp dot in the same color as the label.
            if (showBadge) {
                Box(Modifier.size(6.dp).background(resolvedContentColor, CircleShape))
            }
        }
    }
}

/**
 * Focusable profile row with a colored avatar initial, the name and an optional subtitle; clicking
 * calls onSwitch.
 */
@Composable
fun ProfileHeader(
    name: String,
    colorHex: String,
    subtitle: String?,
    enabled: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    modifier: Modifier,
    onSwitch: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(CornerRadii.large)
    // Focus only adds a faint white container; there is no selected state here.
    val containerColor = if (isFocused) {
        Color.White.copy(alpha = 0.12f)
    } else {
        Color.Transparent
    }
    val focusCallback: (FocusState) -> Unit = remember(onFocusChanged) {
        { state ->
            isFocused = state.isFocused
            onFocusChanged(state.isFocused)
        }
    }
    // Same gating as the rows: focusable only while enabled is true.
    val focusPropertiesBlock: FocusProperties.() -> Unit = remember(enabled) { { canFocus = enabled } }
    val headerModifier = modifier
        .onFocusChanged(focusCallback)
        .focusProperties(focusPropertiesBlock)
    val surfaceColors = ClickableSurfaceDefaults.colors(
        containerColor = containerColor,
        focusedContainerColor = containerColor,
    )
    val surfaceBorder = ClickableSurfaceDefaults.border(
        border = Border.None,
        focusedBorder = Border(border = BorderStroke(BorderWidths.focus, Color.Transparent), shape = shape),
    )
    Surface(
        onClick = onSwitch,
        modifier = headerModifier,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = surfaceColors,
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = surfaceBorder,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.medium, vertical = Spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // parseColor throws IllegalArgumentException for strings it cannot parse; runCatching
            // turns that into the theme surface color.
            val avatarColor = runCatching { Color(android.graphics.Color.parseColor(colorHex)) }
                .getOrDefault(colors.surface)
            Box(
                modifier = Modifier.size(36.dp).background(avatarColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Shows the first character of the name in upper case; Sidebar only shows this
                // header for a non-empty name.
                Text(
                    text = name.take(1).uppercase(),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Spacer(Modifier.width(Spacing.medium))
            Column {
                Text(
                    text = name,
                    color = colors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                // The subtitle line is left out only when it is null; an empty string still takes
                // a line.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = colors.textSecondary,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
