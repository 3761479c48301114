/*
 * Two coroutine helpers: one re-requests focus after two frames when an element lost focus without
 * a press or hover, and one retries a failed text-image load after 120 ms unless the scaled image
 * is already in the memory cache.
 */
package app.sidebar

import android.content.Context
import b2.z_2
import coil3.memory.MemoryCache
import g1.b1
import g1.i1_2
import h6.s_2
import kotlinx.coroutines.delay
import app.ui4.IndexedAction
import app.ui.detail.CollectionEditorContent
import kotlin.coroutines.coroutineContext
import coil3.ImageLoader

private suspend fun retryFocusRequest(hasFocus: Boolean, wasFocused: i1_2<Boolean>, isPressed: i1_2<Boolean>, isHovered: i1_2<Boolean>, focusRequester: z_2) {
    if (!hasFocus) return
    // Only restores focus held before and not taken by a press or hover; the flag is cleared so
    // this runs once.
    if (wasFocused.value && !isPressed.value && !isHovered.value) {
        // Wait two frames before requesting focus
        repeat(2) { b1.a(coroutineContext).k(IndexedAction(25)) }
        // A failing focus request is swallowed so wasFocused is still reset.
        kotlin.runCatching {
            focusRequester.a()
        }
        wasFocused.value = false
    }
}

private suspend fun loadTextImageWithRetry(text: String?, width: Int, height: Int, isMovie: Boolean, imageLoader: ImageLoader, context: Context, loadFailed: i1_2<Boolean>) {
    // Retries only after a failed load, with non-null text and a positive size.
    if (!loadFailed.value) return
    text ?: return
    if (width <= 0 || height <= 0) return
    delay(120)
    val (cacheWidth, cacheHeight) = CollectionEditorContent.scaledSize(width, height, isMovie)
    val cacheKey = CollectionEditorContent.imageCacheKey(text, cacheWidth, cacheHeight, isMovie)
    val loader = imageLoader as s_2
    // Skip the request when the image is already in the memory cache
    loader.d()?.a(MemoryCache.Key(cacheKey))?.let { return }
    loader.a(CollectionEditorContent.buildImageRequest(context, text, width, height, isMovie))
}
