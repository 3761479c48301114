package app.details

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.LibraryEntry

/**
 * A poster's click or long press that first marks its key focused: kind 3 a long press (item and actions to the
 * callback), 4 a library entry's click (its preview, no row key, no index); 5 (a library entry's long press) only marks it.
 */
@Suppress("UNCHECKED_CAST")
class PosterClickAction(
    private val kind: Int, private val focusedKey: MutableState<*>, private val key: String,
    private val first: Any?, private val second: Any?, private val third: Any?,
) : () -> Unit {
    override fun invoke() {
        (focusedKey as MutableState<Any?>).value = key
        when (kind) {
            3 -> (first as (Any?, Any?) -> Any?)(second, third)
            4 -> (third as (Any?, Any?, Any?) -> Any?)((second as LibraryEntry).toMetaPreview(), null, null)
        }
    }
}
