package app.sidebar

import android.content.Context
import app.ui.detail.CollectionEditorContent
import coil3.request.ImageRequest

/*
 * The text image's request members the sidebar's image retry (RetryCoroutine) calls on
 * CollectionEditorContent, written beside their caller (app/ui is another part's).
 */

/** Pick: the size a text image is cached at, its longer side at most 512 px, its shape kept; [isMovie] keeps the call's form. */
@Suppress("UNUSED_PARAMETER")
internal fun CollectionEditorContent.Companion.scaledSize(width: Int, height: Int, isMovie: Boolean): Pair<Int, Int> {
    val scale = minOf(1f, 512f / maxOf(width, height))
    return Pair((width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1))
}

/** The memory cache key of a text image: its text, size and kind. */
internal fun CollectionEditorContent.Companion.imageCacheKey(text: String, width: Int, height: Int, isMovie: Boolean): String =
    "text:${if (isMovie) "movie" else "series"}:${width}x$height:$text"

/** The request for [text]'s image at the given size (the text is its data), cached under [imageCacheKey]. */
internal fun CollectionEditorContent.Companion.buildImageRequest(context: Context, text: String, width: Int, height: Int, isMovie: Boolean): ImageRequest =
    ImageRequest.Builder(context)
        .data(text)
        .size(width, height)
        .memoryCacheKey(imageCacheKey(text, width, height, isMovie))
        .build()
