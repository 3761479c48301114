package input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library2.formatFileSize
import com.sysalin.livetv.R
import common.composeContent
import pellefen.mapping.CardData
import pellefen.mapping.CatalogItem

/**
 * The cloud file picker's list (29): one button per playable file of [item] with its size; the
 * file whose key ("itemId:fileId") is [selectedKey] is being resolved and is marked.
 */
class PickerContents(
    private val item: CatalogItem,
    private val selectedKey: String?,
    private val onSelect: (CardData) -> Unit,
    private val id: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Column {
            for (file in item.playableFiles()) {
                val size = formatFileSize(file.size)
                val marked = selectedKey == "${item.id}:${file.id}"
                Button(onClick = { onSelect(file) }) {
                    Text(if (marked) "[${file.name}]" else file.name)
                    if (size != null) Text(size)
                }
            }
        }
    }
}

/**
 * The cloud library's search field (the header's field surface content): the query being typed
 * while [editing] is on, else the query or the search hint. Each change goes to [onQueryChange].
 */
class SearchFieldContent(
    private val textFocus: b2.z_2,
    private val keyboard: Any?,
    private val focusManager: Any?,
    private val title: String,
    private val onQueryChange: (String) -> Unit,
    private val editing: g1.i1_2<*>,
    private val fieldFocus: b2.z_2,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        if (editing.value == true) {
            BasicTextField(value = title, onValueChange = onQueryChange, modifier = b2.d_2.d(w1.n_2.b, textFocus))
        } else {
            Text(title.ifEmpty { stringResource(R.string.nav_search) })
        }
    }
}
