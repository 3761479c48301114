package app.playback2

import com.sysalin.tv.data.remote.api.AddonMetaDto
import com.sysalin.tv.data.remote.api.toMetaPreview
import com.sysalin.tv.domain.model.MetaPreview

/**
 * One catalog page request: the addon's base URL, the catalog and its type, and where the page
 * starts. forceRefresh bypasses cached answers.
 */
data class SeeAll(
    val URL: String,
    val catalogId: String,
    val mediatype: String,
    val loadReplaceLatestOnly: Int = 0,
    val skip: Int = 0,
    val forceRefresh: Boolean = false,
) {
    companion object {
        fun toMetaPreview(meta: AddonMetaDto): MetaPreview = meta.toMetaPreview()
    }
}
