package app.home3

import android.content.Context
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * ContinueWatchingEmitter's task for one first visible index: while shown, prefetches at the card's pixel size the
 * images of the row's cards that fit the screen from [index] (the poster for the poster style, else the backdrop or
 * the poster). Its arguments are CardImageLoader's, in its order; paddings, logo and title flags passed and unused.
 */
class TrailerCardLambda(
    private val index: Int,
    private val items: List<MetaPreview>,
    private val shown: Boolean,
    private val paddingStart: Float,
    private val paddingTop: Float,
    private val paddingEnd: Float,
    private val paddingBottom: Float,
    private val density: t3.c_2,
    private val widthPx: Int,
    private val heightPx: Int,
    private val imageLoader: coil3.ImageLoader,
    private val showLogo: Boolean,
    private val cardStyle: ContinueWatchingCardStyle,
    private val showTitle: Boolean,
    private val context: Context,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!shown) return
        val urls = items.map { if (cardStyle == ContinueWatchingCardStyle.POSTER) it.poster else it.background ?: it.poster }
        prefetchCardImages(context, imageLoader, index, widthPx.toFloat(), widthPx, heightPx, urls)
    }
}
