/*
 * Draws a card's artwork with depth styling, an optional logo or title overlay and an optional
 * corner label. The image URL is chosen from the preview based on landscape and ScreenModeLocal. A
 * versioned Coil request is built so that a changed image gets a new cache key while the older
 * cached bitmap shows as the placeholder. In landscape cards without a landscape poster, the logo
 * is drawn over a scrim. If there is no logo, or the logo fails to load, the name text may be
 * drawn instead.
 */
package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.AppColorsLocal
import app.design.tokens.Dimens
import app.sync.mapper.ContentUtils
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaPreview

/**
 * modifier is a Shape, used both to clip the box and as the shape given to cardDepth.
 */
class DepthCardContent(
    val modifier: Shape,
    val surface: CardDepthSurface,
    val depthStyle: CardDepthStyle,
    val landscape: Boolean,
    val preview: MetaPreview,
    val width: Int,
    val height: Int,
    val scale: Float,
    val showName: Boolean,
    val showLogo: Boolean,
    val crossfade: Boolean
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val context = LocalContext.current
        
        val clipShape = modifier
        val colors = AppColorsLocal.current
        
        // One painter, rebuilt only when the surface colour changes, serves as placeholder, error
        // and fallback image.
        val fallbackPainter = remember(colors.surface) { ColorPainter(colors.surface) }
        
        val isTv = ScreenModeLocal.current
        // When landscape and ScreenModeLocal are both true, the landscape poster is ignored, so
        // the image falls through to background and then poster.
        val landscapePoster = if (landscape && isTv) null else preview.landscapePoster
        
        val displayImage = if (landscape) {
            landscapePoster ?: preview.background ?: preview.poster
        } else {
            preview.poster
        }

        // version comes from ContentUtils for this URL and is part of both the remember keys and
        // the cache key.
        val version = ContentUtils.rememberValueState(displayImage)
        
        val imageRequest = remember(displayImage, width, height, version) {
            ImageRequest.Builder(context).apply {
                data(displayImage)
                crossfade(crossfade)
                size(width, height)
                // For example, displayImage "u", 300x450 and version 2 give the key
                // "u_300x450_v2". The placeholder key then becomes "u_300x450_v1", so the previous
                // version stays visible while the new one loads.
                memoryCacheKey(buildString {
                    append(displayImage)
                    append('_')
                    append(width)
                    append('x')
                    append(height)
                    append("_v")
                    append(version)
                })
                // Version 0 has no earlier entry, so no placeholder key is set.
                if (version > 0) {
                    placeholderMemoryCacheKey("${displayImage}_${width}x${height}_v${version - 1}")
                }
                
                val fallback = preview.rawPosterUrl
                // The raw poster URL is added as a cache-key extra only when it is non-blank and
                // differs from the displayed image, which keeps cache entries for the same URL
                // apart.
                if (!fallback.isNullOrBlank() && fallback != displayImage) {
                    memoryCacheKeyExtras(mapOf("custom_poster_fallback_url" to fallback))
                }
            }.build()
        }
        
        Box(
            modifier = Modifier.fillMaxSize().clip(clipShape).cardDepth(
                clipShape,
                surface,
                depthStyle,
                0f
            )
        ) {
            // A null or blank URL skips loading entirely and shows EmptyPosterFallback instead.
            if (!displayImage.isNullOrBlank()) {
                AsyncImage(
                    model = imageRequest,
                    contentDescription = preview.name,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = fallbackPainter,
                    error = fallbackPainter,
                    fallback = fallbackPainter,
                    contentScale = ContentScale.Crop
                )
            } else {
                EmptyPosterFallback(null)
            }
            
            // Logo overlay logic
            val isLandscape = landscape && (landscapePoster == null || landscapePoster.isBlank())
            val logoUrl = preview.logo
            
            // The overlay applies only when the card is landscape and has no usable landscape
            // poster. In that case the logo takes priority over the title.
            if (isLandscape && !logoUrl.isNullOrBlank()) {
                // The error flag resets whenever logoUrl changes. Once the logo fails, both it and
                // its scrim disappear, and because this branch was taken the title is not drawn
                // either.
                var isError by remember(logoUrl) { mutableStateOf(false) }
                if (!isError) {
                    // The scrim is drawn under the logo so it stays readable over the artwork.
                    Box(Modifier.fillMaxSize().drawBehind(remember { CardOverlayDrawer(0) }))
                    val request = remember(logoUrl) {
                        ImageRequest.Builder(context)
                            .data(logoUrl)
                            .crossfade(true)
                            .build()
                    }
                    AsyncImage(
                        model = request,
                        contentDescription = preview.name,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth(0.62f)
                            .then(
                                if (landscape) Modifier.fillMaxHeight(0.34f)
                                else Modifier.height((scale * 0.34f).dp)
                            )
                            .padding(start = 10.dp, end = 10.dp, bottom = Dimens.contentPadding),
                        onError = { isError = true },
                        alignment = Alignment.CenterStart,
                        contentScale = ContentScale.Fit
                    )
                }
            } else {
                // The name text is drawn only when showName is false, using the same overlay
                // condition but a different scrim and at most two ellipsized lines.
                if (isLandscape && !showName) {
                    Box(Modifier.fillMaxSize().drawBehind(remember { CardOverlayDrawer(1) }))
                    Text(
                        text = preview.name,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth(0.62f)
                            .padding(start = 10.dp, end = 10.dp, bottom = Dimens.titleBottomPadding),
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
            
            // The label sits at the top end with zIndex 2 so it draws above the image and
            // overlays.
            if (showLogo) {
                WatchedEpisodesLabel(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = Dimens.contentPadding, end = Dimens.contentPadding)
                        .zIndex(2f)
                )
            }
        }
    }
}
