package app.playback2

import com.sysalin.tv.domain.model.MetaPreview

/** One catalog load: its items and paging, an empty catalog, or an error with its message. */
sealed class CatalogResult {
    abstract val name: String

    data class Success(
        override val name: String,
        val catalogId: String,
        val type: String,
        val items: List<MetaPreview>,
        val hasMore: Boolean,
        val nextSkip: Int,
    ) : CatalogResult()

    data class Empty(override val name: String) : CatalogResult()

    data class Error(override val name: String, val message: String) : CatalogResult()
}
