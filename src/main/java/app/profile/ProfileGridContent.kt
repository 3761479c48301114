/*
 * Lays out a single row of profile cards, plus an optional add-profile card, within the available
 * width. It measures the row at regular and at compact spacing to choose the gap and whether cards
 * render compact. It then resolves each profile's avatar and theme, and routes focus, click and
 * long-click to the select, edit and delete callbacks.
 */
package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.UserProfile

@Composable
fun BoxWithConstraintsScope.ProfileGridContent(
    columns: Int,
    profiles: List<UserProfile>,
    showAddProfile: Boolean,
    itemStates: List<FocusRequester>,
    onSelect: (UserProfile?) -> Unit,
    onAddProfile: () -> Unit,
    avatarUrlsById: Map<String, String>,
    themesById: Map<Int, AppTheme>,
    onEdit: (UserProfile) -> Unit,
    onDelete: (UserProfile) -> Unit,
) {
    val itemWidth = ProfileCardWidth
    val spacing = ProfileCardSpacing
    // With 4 columns, card width w and spacing s, the row is 4w + 3s. Zero or negative columns
    // give 0.dp, which never overflows.
    val regularRowWidth = if (columns > 0) {
        (itemWidth * columns) + (spacing * (columns - 1))
    } else {
        0.dp
    }
    val compactRowWidth = if (columns > 0) {
        (itemWidth * columns) + (ProfileCardCompactSpacing * (columns - 1))
    } else {
        0.dp
    }
    // Cards only switch to their compact form when the row overflows even with the tighter spacing
    val isCompact = regularRowWidth > maxWidth && compactRowWidth > maxWidth
    // The tighter gap applies as soon as the regular row overflows, even when the cards still fit
    // at full size.
    Row(
        horizontalArrangement = Arrangement.spacedBy(
            if (regularRowWidth > maxWidth) ProfileCardCompactSpacing else spacing
        )
    ) {
        // A non-blank avatarUrl wins. Otherwise avatarId is looked up in avatarUrlsById, and a
        // miss yields an empty avatarTag. itemStates must hold one requester per profile, indexed
        // by position.
        profiles.forEachIndexed { index, profile ->
            val avatarUrl = profile.avatarUrl?.takeIf { it.isNotBlank() }
                ?: profile.avatarId?.let { avatarUrlsById[it] }
            ProfileItem(
                profile = profile,
                avatarTag = avatarUrl.orEmpty(),
                focusRequester = itemStates[index],
                compact = isCompact,
                theme = themesById[profile.id],
                onFocus = { onSelect(profile) },
                onClick = { onEdit(profile) },
                onLongClick = { onDelete(profile) },
            )
        }
        if (showAddProfile) {
            // The add card takes the requester right after the profiles, so itemStates needs
            // profiles.size + 1 entries when showAddProfile is true.
            AddNewProfileItem(
                focusRequester = itemStates[profiles.size],
                onFocus = { onSelect(null) },
                onClick = onAddProfile,
                focused = isCompact,
            )
        }
    }
}
