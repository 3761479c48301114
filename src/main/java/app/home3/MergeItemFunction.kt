/*
 * Wraps HomeMetaUpdater.mergeMetaIntoPreview as a one-argument function, fixing meta, position and
 * items so only the preview varies per call.
 */
package app.home3

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview

class MergeItemFunction(
        private val meta: Meta,
        private val position: Int?,
        private val items: List<CatalogItem>
) : (MetaPreview) -> MetaPreview {
    override fun invoke(preview: MetaPreview): MetaPreview {
        return HomeMetaUpdater.mergeMetaIntoPreview(meta, position, items, preview)
    }
}
