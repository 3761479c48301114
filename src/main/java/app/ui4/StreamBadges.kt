/*
 * Renders a stream's badge images and an optional file-size label in one horizontal row.
 * StreamBadgeRow drops badges without an image URL, optionally fades in, optionally scrolls as a
 * marquee, and emits one StreamBadgeChip per badge followed by StreamSizeText. Every chip shares
 * the imageLoader and imageCache held on this object. The loader is built by whichever chip
 * composes first, and each image request is built once per URL and pixel size, then reused.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.LayoutTokens
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.allowRgb565
import coil3.request.crossfade
import coil3.size.Precision
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.StreamBadge
import kotlin.math.round
import okio.Path.Companion.toOkioPath

object StreamBadges {
    private val BADGE_HEIGHT = LayoutTokens.badgeImageHeight
    private val BADGE_MIN_WIDTH = 34.dp
    private val BADGE_MAX_WIDTH = 92.dp
    val BADGE_SHAPE = RoundedCornerShape(6.dp)
    val MARQUEE_VELOCITY = 45.dp
    /**
     * Null until the first chip composes; from then on every chip uses that loader.
     */
    var imageLoader: ImageLoader? = null
    /**
     * Maps keys of the form url_WIDTHxHEIGHT to built requests so chips showing the same image
     * reuse one request object.
     */
    val imageCache = HashMap<String, ImageRequest>(32)

    /** [StreamBadgeRow] in its compiled form, as its restart lambda ([SeasonLambda]) calls it. */
    @JvmStatic
    @Composable
    fun StreamBadgeRow(
        badges: List<StreamBadge>, sizeBytes: Long?, showSize: Boolean, animate: Boolean, dimmed: Boolean, modifier: Modifier,
        composer: g1.Composer?, changed: Int, default: Int,
    ) = StreamBadgeRow(badges, sizeBytes, showSize, animate, dimmed, modifier)

    @Composable
    fun StreamBadgeRow(
        badges: List<StreamBadge>,
        sizeBytes: Long?,
        showSize: Boolean,
        animate: Boolean = false,
        dimmed: Boolean = false,
        modifier: Modifier = Modifier
    ) {
        // Badges with blank image URLs are never shown; the filter reruns only when a different
        // list instance arrives.
        val visibleBadges = remember(badges) { badges.filter { it.imageURL.isNotBlank() } }
        val resolvedSize = if (showSize) sizeBytes else null
        // Nothing is composed when no badge has an image and no size is to be shown.
        if (visibleBadges.isEmpty() && resolvedSize == null) return
        // The fade runs once from 0 to 1 when the row enters composition; without animate the
        // alpha is fixed at 1.
        val alpha = if (animate) {
            val s = remember { Animatable(0f) }
            LaunchedEffect(Unit) { s.animateTo(1f) }
            s.value
        } else 1f
        // When dimmed, the content scrolls as a marquee that repeats Int.MAX_VALUE times.
        // clipToBounds keeps the scrolling row inside the box. The alpha modifier is attached only
        // while the fade is below 1.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clipToBounds()
                .then(
                    if (dimmed) Modifier.basicMarquee(
                        iterations = Int.MAX_VALUE,
                        spacing = MarqueeSpacing(36.dp),
                        velocity = MARQUEE_VELOCITY
                    ) else Modifier
                )
                .then(if (alpha < 1f) Modifier.alpha(alpha) else Modifier),
            contentAlignment = Alignment.CenterStart
        ) {
            // wrapContentWidth lets the row keep its natural width instead of stretching to the
            // box.
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.spacedBy(LayoutTokens.badgeSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (badge in visibleBadges) {
                    StreamBadgeChip(badge = badge)
                }
                if (resolvedSize != null) {
                    StreamSizeText(sizeBytes = resolvedSize)
                }
            }
        }
    }

    /** [StreamSizeText] in its compiled form (composer and changed flags last), as its restart lambda ([ColorLambda]) calls it. */
    @JvmStatic
    @Suppress("FunctionName")
    fun StreamSizeText(sizeBytes: Long, composer: g1.n_2, changed: Int) {
        invokeComposable({ StreamSizeText(sizeBytes) }, composer, changed)
    }

    @Composable
    fun StreamSizeText(sizeBytes: Long) {
        val gbTemplate = stringResource(R.string.unit_size_gb)
        val mbTemplate = stringResource(R.string.unit_size_mb)
        val sizeText = remember(sizeBytes, gbTemplate, mbTemplate) {
            // Sizes of 1 GiB and up show one decimal in GiB, and smaller sizes show whole MiB. For
            // example, 1,610,612,736 bytes gives "1.5" and 524,288,000 bytes gives "500".
            // kotlin.math.round breaks ties toward the even value.
            val sizeGb = sizeBytes.toDouble() / (1024.0 * 1024.0 * 1024.0)
            if (sizeGb >= 1.0) {
                String.format(gbTemplate, (round(sizeGb * 10.0) / 10.0).toString())
            } else {
                String.format(mbTemplate, round(sizeBytes.toDouble() / (1024.0 * 1024.0)).toInt().toString())
            }
        }
        Box(
            modifier = Modifier
                .height(20.dp)
                .clip(BADGE_SHAPE)
                .background(Color(0xFF0A0C0C), BADGE_SHAPE)
                .border(width = LayoutTokens.borderWidth, color = Color(0xFF0A0C0C), shape = BADGE_SHAPE)
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // The formatted number is inserted into a second template, so the label's wording
            // comes from resources.
            val label = stringResource(R.string.streams_size, sizeText)
            Text(
                text = label,
                color = Color.White,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }

    @Composable
    fun StreamBadgeChip(badge: StreamBadge) {
        val context = LocalContext.current
        // One shared loader for all badge images, created on first use.
        val loader = imageLoader ?: ImageLoader.Builder(context.applicationContext)
            .memoryCache { MemoryCache.Builder().maxSizePercent(context).build() }
            .diskCache {
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve("image_cache").toOkioPath())
                    .build()
            }
            .precision(Precision.EXACT)
            .crossfade(false)
            .allowHardware(true)
            .allowRgb565(true)
            .build()
            .also { StreamBadges.imageLoader = it }
        val density = LocalDensity.current
        // A fill appears only when tagStyle equals "filled" in any case and tagColor parses.
        val tagColorArgb = remember(badge.tagColor, badge.tagStyle) {
            parseHexColor(badge.tagColor)?.takeIf { badge.tagStyle.equals("filled", ignoreCase = true) }
        }
        val borderColorArgb = remember(badge.borderColor) { parseHexColor(badge.borderColor) }
        // Images are decoded at twice the displayed size in pixels: at density 2, the 92dp maximum
        // width becomes 184 px and the request asks for 368.
        val badgeHeightPx = remember(density) { with(density) { BADGE_HEIGHT.roundToPx() } * 2 }
        val badgeWidthPx = remember(density) { with(density) { BADGE_MAX_WIDTH.roundToPx() } * 2 }
        // Pixel dimensions are part of the memory key, so a density change produces new entries,
        // while the disk key is the bare URL, so the downloaded file is shared.
        val cacheKey = "${badge.imageURL}_${badgeWidthPx}x${badgeHeightPx}"
        val request = remember(cacheKey) {
            // remember skips the map lookup on recomposition, and getOrPut builds the request only
            // for a key not yet in the shared map.
            imageCache.getOrPut(cacheKey) {
                ImageRequest.Builder(context.applicationContext)
                    .data(badge.imageURL)
                    .size(badgeWidthPx, badgeHeightPx)
                    .memoryCacheKey(cacheKey)
                    .diskCacheKey(badge.imageURL)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .crossfade(false)
                    .build()
            }
        }
        // Background and border are each added only when their color parsed.
        Box(
            modifier = Modifier
                .height(20.dp)
                .then(
                    if (tagColorArgb != null) Modifier.background(
                        tagColorArgb,
                        BADGE_SHAPE,
                    ) else Modifier
                )
                .then(
                    if (borderColorArgb != null) Modifier.border(
                        width = LayoutTokens.borderWidth,
                        color = borderColorArgb,
                        shape = BADGE_SHAPE,
                    ) else Modifier
                )
                .padding(horizontal = 3.dp, vertical = LayoutTokens.badgeVerticalPadding),
            contentAlignment = Alignment.Center
        ) {
            // ContentScale.Fit keeps the image's aspect ratio inside the badge height and a width
            // between 34dp and 92dp.
            AsyncImage(
                model = request,
                contentDescription = badge.name,
                imageLoader = loader,
                modifier = Modifier
                    .height(BADGE_HEIGHT)
                    .widthIn(min = BADGE_MIN_WIDTH, max = BADGE_MAX_WIDTH)
                    .clip(BADGE_SHAPE),
                contentScale = ContentScale.Fit,
            )
        }
    }

    fun parseHexColor(raw: String): Color? {
        val normalized = raw.trim().removePrefix("#")
        // Accepts six or eight hex digits after trimming and an optional "#"; six digits get an
        // opaque FF alpha, so "#123456" becomes FF123456, and other lengths give null.
        val argb = when (normalized.length) {
            6 -> "FF$normalized"
            8 -> normalized
            else -> return null
        }
        // Characters that are not hex digits make the parse fail and return null rather than
        // throwing.
        val parsed = argb.toLongOrNull(radix = 16) ?: return null
        return Color(parsed)
    }

}
