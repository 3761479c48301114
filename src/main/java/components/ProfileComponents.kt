package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.profile.parseColor
import app.ui4.AvatarKind
import coil.compose.AsyncImage
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem

// The profile editor's pieces (ProfileEditScreen): the avatar, the avatar grid, the background
// picker and the tabs between the two.

/** The sidebar's form: [avatar] is the image address (none when blank), [showBorder] the focused look. */
@Composable
@JvmName("sidebarProfileAvatar")
fun ProfileAvatar(name: String, avatar: String, size: Dp, avatarColor: String, showBorder: Boolean) =
    ProfileAvatar(name, avatarColor, size, avatar.ifBlank { null }, showBorder)

/** A profile's avatar: [imageUrl] when there is one, else the name's initial on [colorHex]; [focused] draws it larger. */
@Composable
fun ProfileAvatar(name: String, colorHex: String, size: Dp, imageUrl: String?, focused: Boolean = false) {
    val shown = if (focused) size * 1.06f else size
    Box(
        modifier = Modifier.size(shown).clip(CircleShape).background(parseColor(colorHex), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (!imageUrl.isNullOrBlank()) {
            AsyncImage(model = imageUrl, contentDescription = name, modifier = Modifier.size(shown), contentScale = ContentScale.Crop)
        } else {
            Text(text = name.trim().take(1).uppercase(), color = Color.White, fontSize = (shown.value * 0.4f).sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * The avatars of the catalog, the chosen one ([selectedId]) marked; a click chooses one, and the
 * name of the avatar under focus goes to [onFocusedName] (null when focus leaves).
 */
@Composable
fun AvatarGrid(
    avatars: List<AvatarCatalogItem>,
    selectedId: String?,
    onSelect: (AvatarCatalogItem) -> Unit,
    onFocusedName: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        for (row in avatars.chunked(AVATARS_PER_ROW)) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                for (avatar in row) {
                    Column(
                        modifier = Modifier
                            .onFocusChanged { onFocusedName(if (it.isFocused) avatar.name else null) }
                            .clickable { onSelect(avatar) },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ProfileAvatar(avatar.name, avatar.bgColor ?: "#1E88E5", 64.dp, avatar.imageUrl, focused = avatar.id == selectedId)
                        Text(if (avatar.id == selectedId) "${avatar.name} ✓" else avatar.name, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

private const val AVATARS_PER_ROW = 6

/** One background the picker offers: its id and image. */
data class ProfileBackgroundOption(val id: String, val imageUrl: String)

/**
 * The profile backgrounds ([backgrounds]: image URLs, each its own id): "Normal" clears the
 * choice, each background sets it, and "Custom" goes back to the profile's stored background
 * ([savedUrl]) when it has one. The chosen one is marked; [tint] is the profile's colour.
 */
@Composable
fun ProfileBackgroundPicker(
    backgrounds: List<String>,
    selectedId: String?,
    savedUrl: String?,
    currentUrl: String?,
    tint: Color,
    onClear: () -> Unit,
    onSelect: (ProfileBackgroundOption) -> Unit,
    onRestore: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onClear) {
            Text(stringResource(R.string.profile_background_normal) + if (currentUrl == null) " ✓" else "")
        }
        for ((index, url) in backgrounds.withIndex()) {
            Button(onClick = { onSelect(ProfileBackgroundOption(url, url)) }) {
                Box(modifier = Modifier.size(12.dp).background(tint, CircleShape))
                Text("${index + 1}" + if (url == selectedId || url == currentUrl) " ✓" else "")
            }
        }
        if (!savedUrl.isNullOrBlank()) {
            Button(onClick = onRestore) {
                Text(stringResource(R.string.profile_background_custom) + if (currentUrl == savedUrl) " ✓" else "")
            }
        }
    }
}

/** The editor's two tabs, avatar and background; [enabled] false leaves them unclickable. */
@Composable
fun ProfileSectionTabs(selected: AvatarKind, enabled: Boolean, onSelect: (AvatarKind) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        for (kind in AvatarKind.entries) {
            val label = when (kind) {
                AvatarKind.Avatar -> stringResource(R.string.profile_choose_avatar)
                AvatarKind.Background -> stringResource(R.string.profile_choose_background)
            }
            Button(onClick = { if (enabled) onSelect(kind) }) { Text(if (kind == selected) "$label ✓" else label) }
        }
    }
}

/** The avatar of the profile being created (ProfileAvatar under the name the create screen calls). */
@Composable
fun ProfileAvatarCircle(name: String, avatarColorHex: String, size: Dp, avatarImageUrl: String?) {
    ProfileAvatar(name = name, colorHex = avatarColorHex, size = size, imageUrl = avatarImageUrl)
}

/** The avatar catalog of the create screen: the [AvatarGrid] under the names it calls. */
@Composable
fun ProfileAvatarSelector(
    catalog: List<AvatarCatalogItem>,
    selectedId: String?,
    onAvatarSelected: (AvatarCatalogItem) -> Unit,
    onAvatarFocused: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    AvatarGrid(catalog, selectedId, onAvatarSelected, onAvatarFocused, modifier)
}
