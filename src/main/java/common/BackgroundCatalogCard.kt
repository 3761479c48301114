package common

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder

/** A catalog background's card (compiled form): its [name] on [modifier]; the image is not drawn. */
fun BackgroundCatalogCard(item: ProfileBackgroundCatalogItem, name: String, modifier: Any?, composer: SlotComposer, changed: Int) {
    invokeComposable({ Box((modifier as? Modifier) ?: Modifier) { Text(name) } }, composer, changed)
}

/** A folder's text in a collection: "collection / folder". */
fun folderDisplayText(collection: Collection, folder: CollectionFolder): String = "${collection.title} / ${folder.title}"
