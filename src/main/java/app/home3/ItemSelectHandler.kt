/*
 * Adapts a three-argument select callback to one item. Kinds 0, 2, 3 and 4 take a ContentItem, and
 * every other kind takes a MetaPreview. Each path calls onSelect with a content id, a type and an
 * empty third argument.
 */
package app.home3

import com.sysalin.tv.domain.model.MetaPreview
import kotlin.NoWhenBranchMatchedException

class ItemSelectHandler(val kind: Int, val onSelect: Function3<Any?, Any?, Any?, Any?>) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        if (kind != 0 && kind != 2 && kind != 3 && kind != 4) {
            val p: MetaPreview = item as MetaPreview
            onSelect(p.id, p.apiType, "")
        } else {
            val contentItem: ContentItem = item as ContentItem
            val contentId: String?
            val contentType: String?
            if (contentItem is InProgressItem) {
                contentId = contentItem.progress.contentId
                contentType = contentItem.progress.contentType
            } else {
                // Only InProgressItem and NextUpItem are accepted; any other ContentItem throws
                // NoWhenBranchMatchedException.
                if (contentItem !is NextUpItem) {
                    throw NoWhenBranchMatchedException()
                }
                contentId = contentItem.info.contentId
                contentType = contentItem.info.contentType
            }
            onSelect(contentId, contentType, "")
        }
        return Unit
    }
}
