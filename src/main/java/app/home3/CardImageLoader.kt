/*
 * Prefetches card images for a carousel row. The suspend invoke first waits briefly and works out
 * the card's pixel size. It then runs one preload pass over the row's current items on the IO
 * dispatcher, and after that keeps collecting a deduplicated flow through ContinueWatchingEmitter.
 * The companion's loadCardImage works on a single item: it picks the image URL and a size-specific
 * cache key by content type. It enqueues a Coil request only when the cache lookup for that key
 * misses.
 */
package app.home3

import android.content.Context
import app.init.BlurCacheKey
import app.ui4.buildCacheKey
import app.ui4.ContinueWatchingBadgeShape
import app.ui4.hasDuplicateSubtitle
import app.ui4.pickImageUrl
import app.ui4.showsBackdropLayout
import coil3.memory.MemoryCache
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import coil3.ImageLoader

class CardImageLoader(
        private val shouldShow: () -> Boolean,
        private val enabledState: g1.d3_2<*>,
        private val density: t3.c_2,
        private val catalogState: g1.i1_2<*>,
        private val cardStyle: ContinueWatchingCardStyle,
        private val baseWidthDp: Float,
        private val heightDp: Float,
        private val showBadge: Boolean,
        private val paddingStart: Float,
        private val paddingTop: Float,
        private val paddingEnd: Float,
        private val paddingBottom: Float,
        private val callback: ImageLoader?,
        private val showLogo: Boolean,
        private val showTitle: Boolean,
        private val context: Context?,
        private val flowSource: g0.f0_2
) {
    suspend fun invoke() {
        // Returns without doing anything when shouldShow is false or enabledState is true. The
        // cast assumes enabledState holds a Boolean and throws if it holds anything else.
        if (!shouldShow() || enabledState.value as Boolean) return
        // Suspends 150 ms; if the coroutine is cancelled during this wait, nothing is loaded.
        delay(150)

        val shape = ContinueWatchingBadgeShape
        val card = cardStyle
        // WIDE cards take their width from the height at a 2:3 ratio, so heightDp 180 gives
        // widthDp 120; every other style uses baseWidthDp.
        val widthDp =
                if (card == ContinueWatchingCardStyle.WIDE) heightDp * 0.6666667f else baseWidthDp
        // Both results of density.H are rounded to whole ints, and these ints are what the preload
        // task and the emitter receive.
        val widthPx = Math.round(density.H(widthDp))
        val heightPx = Math.round(density.H(heightDp))

        // The item list is read once here, so the preload pass sees a snapshot; later changes
        // reach the code only through the collected flow below.
        val cards = (catalogState.value as HeroCarouselRow).items
        // The non-null assertions on callback and context throw here if either is null, before any
        // image is requested.
        val backgroundTask =
                TrailerCardLambda(
                        0,
                        cards,
                        showBadge,
                        paddingStart,
                        paddingTop,
                        paddingEnd,
                        paddingBottom,
                        density,
                        widthPx,
                        heightPx,
                        callback!!,
                        showLogo,
                        cardStyle,
                        showTitle,
                        context!!,
                        null
                )
        // Suspends until the preload pass finishes on Dispatchers.IO, so the flow collection below
        // never overlaps it.
        withContext(Dispatchers.IO) { backgroundTask.invoke(this) }

        val wrapper = g0.c_2(flowSource, 6)
        // distinctUntilChanged drops consecutive equal emissions, so the emitter does not rerun
        // for a repeated value.
        val distinct = g1.h_2.I(wrapper).distinctUntilChanged()
        val collector =
                ContinueWatchingEmitter(
                        catalogState,
                        showBadge,
                        paddingStart,
                        paddingTop,
                        paddingEnd,
                        paddingBottom,
                        density,
                        widthPx,
                        heightPx,
                        callback,
                        showLogo,
                        cardStyle,
                        showTitle,
                        context
                )
        // collect suspends for as long as the flow emits, so invoke returns only when the flow
        // completes or the coroutine is cancelled.
        distinct.collect(collector)
    }

    companion object {
        /**
         * Returns without enqueueing when either target dimension is zero or negative, when no URL
         * is found, or when the content is not one of the three handled types.
         */
        fun loadCardImage(
                imageLoader: ImageLoader?,
                showLogo: Boolean,
                cardStyle: ContinueWatchingCardStyle?,
                showTitle: Boolean,
                context: Context?,
                shouldFollowFocus: Boolean,
                paddingStart: Float,
                paddingTop: Float,
                paddingEnd: Float,
                paddingBottom: Float,
                density: t3.c_2?,
                px: Int,
                px2: Int,
                item: CatalogItem,
                widthUtMax: Int,
                heightLast: Int
        ) {
            val content = item.content
            if (widthUtMax > 0 && heightLast > 0) {
                val (loadUrl, cacheKey) =
                        when (content) {
                            is CatalogEntry -> {
                                val url = item.imageUrl
                                if (url == null) return
                                // The CatalogEntry and ErrorEvent branches are identical. Their
                                // key is built from the URL, "_", the width, "x" and the height,
                                // so one URL at two sizes gets two separate keys.
                                val size =
                                        CardMetrics.metricsFor(
                                                item,
                                                shouldFollowFocus,
                                                paddingStart,
                                                paddingTop,
                                                paddingEnd,
                                                paddingBottom
                                        )
                                // density must be non-null for these two branches; the assertion
                                // throws otherwise.
                                val widthPx = density!!.H(size.width)
                                val heightPx = density.H(size.height)
                                url to g1.l1_2.k(url, "_", widthPx, "x", heightPx)
                            }
                            is ErrorEvent -> {
                                val url = item.imageUrl
                                if (url == null) return
                                val size =
                                        CardMetrics.metricsFor(
                                                item,
                                                shouldFollowFocus,
                                                paddingStart,
                                                paddingTop,
                                                paddingEnd,
                                                paddingBottom
                                        )
                                val widthPx = density!!.H(size.width)
                                val heightPx = density.H(size.height)
                                url to g1.l1_2.k(url, "_", widthPx, "x", heightPx)
                            }
                            is ContinueWatchingEntry -> {
                                val cwItem = content.item
                                val preferBackdrop = showsBackdropLayout(cardStyle!!, showTitle)
                                // compactCard is true for every style other than CARD. The
                                // cardStyle assertion above throws if cardStyle is null.
                                val compactCard = cardStyle != ContinueWatchingCardStyle.CARD
                                val selectedUrl =
                                        pickImageUrl(cwItem, preferBackdrop, compactCard)
                                                ?: return
                                val resolvedSubtilte =
                                        hasDuplicateSubtitle(
                                                cwItem,
                                                showLogo,
                                                showsBackdropLayout(cardStyle!!, showTitle),
                                                cardStyle != ContinueWatchingCardStyle.CARD
                                        )
                                // Unlike the other branches, this key uses px and px2 plus the
                                // duplicate-subtitle flag. The same URL therefore caches
                                // separately with and without that flag.
                                selectedUrl to
                                        buildCacheKey(
                                                selectedUrl,
                                                px,
                                                px2,
                                                resolvedSubtilte
                                        )
                            }
                            else -> return
                        }

                // Casting a null imageLoader to the non-null coil3.ImageLoader type throws.
                val diskCache = h6.s_2(imageLoader as coil3.ImageLoader).d()
                // A hit for the key skips the request entirely, so repeated calls for an
                // already-cached card cost only this lookup.
                if (diskCache?.a(MemoryCache.Key(cacheKey)) == null) {
                    // needsBlur repeats the resolvedSubtilte computation, but it can only be true
                    // for ContinueWatchingEntry content.
                    val needsBlur =
                            content is ContinueWatchingEntry &&
                                    hasDuplicateSubtitle(
                                            content.item,
                                            showLogo,
                                            showsBackdropLayout(cardStyle!!, showTitle),
                                            cardStyle != ContinueWatchingCardStyle.CARD
                                    )
                    val builder = z6.d_2(context!!)
                    builder.c = loadUrl
                    builder.e = cacheKey
                    builder.g(widthUtMax, heightLast)
                    if (needsBlur) {
                        z6.h_2.b(builder, BlurCacheKey())
                    }
                    // enqueue is asynchronous, so this function returns before the image is
                    // loaded.
                    imageLoader.enqueue(builder.a())
                }
            }
        }
    }
}
