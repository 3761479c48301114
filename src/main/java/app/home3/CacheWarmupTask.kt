package app.home3

import android.content.Context
import coil3.request.ImageRequest
import com.sysalin.tv.domain.model.Video
import kotlin.coroutines.Continuation
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope

/**
 * CacheWarmupCollector's task for one first visible index: while enabled, has the loader fetch the thumbnails of
 * the episode cards (the state's list of videos) that fit the screen from there; padding and focus passed and unused.
 */
class CacheWarmupTask(
    private val state: runtime.MutableState<*>,
    private val index: Int,
    private val enabled: Boolean,
    private val cardWidth: Float,
    private val cardHeight: Float,
    private val cardSpacing: Float,
    private val cardPadding: Float,
    private val isFocused: Boolean,
    private val density: t3.c_2,
    private val imageLoader: coil3.ImageLoader,
    private val context: Context,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabled) return
        val thumbnails = (state.value as? List<*>).orEmpty().map { (it as? Video)?.thumbnail }
        prefetchCardImages(context, imageLoader, index, density.H(cardWidth + cardSpacing), density.H(cardWidth).toInt(), density.H(cardHeight).toInt(), thumbnails)
    }
}

/** Enqueues the images, at the card's pixel size, of the cards from [first] that fit the screen width at [stepPx] a card. */
fun prefetchCardImages(context: Context, loader: coil3.ImageLoader, first: Int, stepPx: Float, width: Int, height: Int, urls: List<String?>) {
    val count = ceil(context.resources.displayMetrics.widthPixels / stepPx.coerceAtLeast(1f)).toInt() + 1
    urls.drop(first.coerceAtLeast(0)).take(count).filterNotNull().forEach { url ->
        loader.enqueue(ImageRequest.Builder(context).data(url).size(width, height).build())
    }
}
