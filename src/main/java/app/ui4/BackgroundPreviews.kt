package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.tv.material3.Button
import coil3.compose.AsyncImage
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem

/** A background tile of the profile editor (BackgroundPickerContent): its preview over its label, checked while selected. */
@Composable
fun ProfileTabItem(label: String, isSelected: Boolean, onClick: () -> Unit, preview: @Composable () -> Unit) {
    Button(onClick = onClick) {
        Column {
            preview()
            Text(if (isSelected) "✓ $label" else label)
        }
    }
}

/** The plain background's preview: a swatch in the colour [seed] packs. */
@Composable
fun NormalBackgroundPreview(seed: Long) {
    Box(Modifier.size(48.dp).background(Color(seed)))
}

/** The custom background's preview: its image. */
@Composable
fun CustomBackgroundPreview(url: String) {
    AsyncImage(model = url, contentDescription = null, modifier = Modifier.size(48.dp))
}

/** A catalog background's preview: its downloaded image file (empty until it is on the device). */
@Composable
fun CatalogBackgroundPreview(item: ProfileBackgroundCatalogItem) {
    AsyncImage(model = item.imageFile, contentDescription = item.displayName, modifier = Modifier.size(48.dp))
}

/** A catalog background's label: its id. */
val ProfileBackgroundCatalogItem.displayName: String get() = id
