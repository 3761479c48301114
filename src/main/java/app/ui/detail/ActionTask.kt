package app.ui.detail

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.previewKey

/**
 * Small functions over row items, told apart by kind. 20: an item's identity key, "type:id".
 * The home grid's (app.home3.HomeGridContent): 8 and 15 a row entry's key (its pair's key), 9 and
 * 10 its content type (the entry's kind), 11 to 14 the span of a fixed item (the whole line).
 */
class ActionTask(private val kind: Int) : app.ui.ItemContentFunction {
    override fun invoke(item: Any?): Any? = when (kind) {
        8, 15 -> (item as Pair<*, *>).second
        9, 10 -> (item as Pair<*, *>).first?.javaClass?.simpleName
        11, 12, 13, 14 -> h0.e_2((item as h0.y_2).maxLineSpan)
        20 -> previewKey(item as MetaPreview)
        // 24: the frame callback of app.player.ApplyLoop's empty frame waits.
        24 -> Unit
        else -> throw IllegalArgumentException("ActionTask kind $kind")
    }
}
