package app.sidebar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import app.ui.theme.AppDimens
import app.ui.theme.LocalAppColors
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect

/**
 * The open panel of [SidebarScaffold]: one entry per drawer item, then the profile entry when it is
 * shown. Each item reports its index when it takes focus (the profile entry reports the index just
 * past the items) and hands itself to [onItemClick] when clicked. While [busy] (opening, collapsing
 * or restoring focus) the entries keep their expanded look only if [expanded] is still set.
 */
@Composable
fun SidebarPanel(
    drawerItems: List<DrawerItem>,
    selectedItemId: String,
    busy: Boolean,
    progress: Float,
    expanded: Boolean,
    collapsing: Boolean,
    liquidGlass: Boolean,
    hazeState: HazeState,
    shape: Shape,
    focusRequesters: Map<String, FocusRequester>,
    onItemFocused: (Int) -> Unit,
    onItemClick: (DrawerItem) -> Unit,
    profileName: String,
    profileAvatarUrl: String,
    profileColor: String,
    showProfile: Boolean,
    onProfileClick: () -> Unit,
) {
    // Items show their labels only while the panel is open and not on its way closed.
    val showLabels = expanded && !collapsing && (progress > 0.0f || !busy)
    val panelModifier = Modifier
        .fillMaxWidth()
        .clip(shape)
        .then(if (liquidGlass) Modifier.hazeEffect(hazeState) { blurEnabled = true } else Modifier)
        .background(LocalAppColors.current.sidebar.background, shape)
        .padding(vertical = AppDimens.sidebar.itemSpacing)
    Column(modifier = panelModifier, verticalArrangement = Arrangement.spacedBy(AppDimens.sidebar.itemSpacing)) {
        drawerItems.forEachIndexed { index, item ->
            LegacySidebarItem(
                label = item.customLabel ?: item.label,
                iconRes = item.iconRes,
                icon = item.icon,
                selected = item.id == selectedItemId,
                expanded = showLabels,
                modifier = Modifier
                    .then(focusRequesters[item.id]?.let { Modifier.focusRequester(it) } ?: Modifier)
                    .onFocusChanged { if (it.isFocused) onItemFocused(index) },
                showTrailingIcon = item.isGroup,
                trailingIcon = null,
                onClick = { onItemClick(item) },
            )
        }
        if (showProfile && profileName.isNotEmpty()) {
            // The avatar image and colour are drawn by the profile screens; here the entry is the
            // profile's name.
            LegacySidebarItem(
                label = profileName,
                iconRes = null,
                icon = null,
                selected = false,
                expanded = showLabels,
                modifier = Modifier.onFocusChanged { if (it.isFocused) onItemFocused(drawerItems.size) },
                showTrailingIcon = false,
                trailingIcon = null,
                onClick = onProfileClick,
            )
        }
    }
}
