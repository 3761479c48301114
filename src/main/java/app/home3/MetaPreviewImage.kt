package app.home3

import com.sysalin.tv.domain.model.MetaPreview

/** Picks the artwork of a preview and builds its image key. */
internal fun MetaPreview.toMetaPreviewImage(preferBackground: Boolean, preferLandscape: Boolean): ImageKey {
    // preferLandscape wins over preferBackground. Each order falls back to the other artwork, and
    // url is null only when all three are null.
    val url = when {
        preferLandscape -> landscapePoster ?: background ?: poster
        preferBackground -> background ?: landscapePoster ?: poster
        else -> poster ?: landscapePoster ?: background
    }
    // The key joins id, name and apiType with '|'.
    return ImageKey(url, "$id|$name|$apiType")
}
