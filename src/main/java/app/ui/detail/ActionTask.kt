package app.ui.detail

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.previewKey

/** Small functions over row items, told apart by kind. 20: an item's identity key, "type:id". */
class ActionTask(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (kind) {
        20 -> previewKey(item as MetaPreview)
        // 24: the frame callback of app.player.ApplyLoop's empty frame waits.
        24 -> Unit
        else -> throw IllegalArgumentException("ActionTask kind $kind")
    }
}
