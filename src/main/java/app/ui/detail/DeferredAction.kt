/*
 * Packs one of several deferred calls into a no-argument function, with the call chosen by kind
 * and two untyped operands cast only when it is invoked. Kinds 0 through 5 store a focused video
 * into state, forward a catalog item, or split see-all, folder and poster items into callback
 * arguments. Every other kind passes a privacy value to its callback.
 */
package app.ui.detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.home3.FocusedPoster
import app.home3.FolderItem
import app.home3.HeroCarouselRow
import app.home3.SeeAllItem
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.Video

class DeferredAction(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : () -> Any {
    /**
     * A kind paired with the wrong operands fails with ClassCastException only when invoked, not
     * when constructed.
     */
    override fun invoke(): Any = when (kind) {
        0 -> { (second as MutableState<Video?>).value = first as Video?; Unit }
        1 -> (first as (Any?) -> Unit)((second as CatalogItemWrapper).item)
        2 -> { val action = first as (Any?, Any?, Any?) -> Unit; val item = second as SeeAllItem; action(item.catalogId, item.catalogName, item.addonId) }
        3 -> { val action = first as (Any?, Any?) -> Unit; val item = second as FolderItem; action(item.name, item.folder.id) }
        4 -> { val action = first as (Any?, Any?, Any?) -> Unit; val item = second as FocusedPoster; action(item.item.id, item.item.apiType, item.addonBaseUrl) }
        5 -> { val action = first as (Any?, Any?) -> Unit; val item = second as FocusedPoster; action(item.item, item.addonBaseUrl) }
        // Kind 6 returns a Boolean: true when the row key equals the state's current value.
        6 -> (first as HeroCarouselRow).key == (second as State<*>).value
        else -> (first as (LibraryListPrivacy) -> Unit)(second as LibraryListPrivacy)
    }
}
