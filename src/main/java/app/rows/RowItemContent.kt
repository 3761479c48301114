package app.rows

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview

/**
 * One poster of a row (LazyListBuilder mode 1): the title's name; focus sets [selectedItem], OK hands the
 * item to [onItemClick]. Picks: the first item takes [primaryRequester]; the other values are kept for the restart.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class RowItemContent(
    val items: List<*>, val title: String?, val primaryRequester: b2.z_2?, val secondaryRequester: b2.z_2?,
    val onItemClick: Function1<*, *>?, val selectedItem: MutableState<Any?>?, val onLookup: Function1<*, *>?,
    val style: PosterCardStyle?, val callback: Function1<*, *>?, val count: Int, val action: Function0<*>?,
    val focusState: MutableState<Any?>?,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val i = (index as Number).toInt()
        val item = items[i]
        var modifier: Modifier = Modifier.onFocusChanged { if (it.isFocused) selectedItem?.value = item }
        if (i == 0 && primaryRequester != null) modifier = b2.d_2.d(modifier, primaryRequester)
        invokeComposable({
            Button(onClick = { (onItemClick as Function1<Any?, Any?>?)?.invoke(item) }, modifier = modifier) {
                Text((item as? MetaPreview)?.name ?: item.toString())
            }
        }, composer as g1.n_2, (changed as Number).toInt())
    }
}
