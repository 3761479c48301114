package ixrivo

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview

/** Ixrivo related titles for the player details panel (ixrivoRelatedService). */
class IxrivoRelatedService {
    /** The related titles of [meta]; none, since the service is built without an Ixrivo API. */
    fun fetchRelated(meta: Meta, id: String): List<MetaPreview> = emptyList()
}
