package catalog

import androidx.lifecycle.ViewModel
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.MutableStateFlow

/** The catalog browse view model: the key of the item the focus last settled on (kept by ScopedTaskLambda kind 11). */
class BrowseViewModel : ViewModel() {
    val focusedKey = MutableStateFlow<String?>(null)
}

/** The focused item and the base URL of the addon it came from. */
data class FocusedItem(val preview: MetaPreview, val addonBaseUrl: String)

object CatalogIds {
    /** The build's item key, "type:id" (app.home3.contentKey). */
    @JvmStatic fun itemKey(id: String, apiType: String): String = app.home3.contentKey(id, apiType)
}
