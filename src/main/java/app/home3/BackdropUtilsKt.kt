/*
 * Draws an accent-tinted diagonal gradient behind the right side of the screen, with a color
 * resolved from the current artwork. A coroutine watches the artwork provider and resolves each
 * artwork to a color through a per-theme cache, from a poster palette or a seeded tint of the
 * theme accent. It writes that color into whichever of two layer slots is not showing and flips
 * the crossfade target. Two canvases then draw the slots with opposite alphas, so the new color
 * fades in over 400 ms while the old one fades out.
 */
package app.home3

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import app.player.TypedLruCache
import app.theme.LocalSysalinColors
import com.sysalin.tv.domain.model.isPlaceholder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

@Composable
fun ClassicFocusGradient(
  artworkProvider: () -> ClassicFocusArtwork,
  enabled: Boolean,
  beforeUpdate: () -> Unit = {},
  afterUpdate: () -> Unit = {},
  modifier: Modifier,
) {
  if (!enabled) return
  val context = LocalContext.current
  val fallbackColor = LocalSysalinColors.current.accent
  // The cache is keyed on fallbackColor, so a theme accent change drops every color resolved from
  // the old accent.
  val colorCache: MutableMap<ClassicFocusArtwork, ResolvedArtworkColor> =
    remember(fallbackColor) { TypedLruCache(0.75f, 256, 5, true) }
  // Two gradient layers that are crossfaded when the accent color changes
  val gradientColors = remember { mutableStateOf(Color.Transparent to Color.Transparent) }
  val activeLayer = remember { mutableIntStateOf(0) }
  val crossfadeTarget = remember { mutableFloatStateOf(0f) }
  val crossfade by
    animateFloatAsState(
      targetValue = crossfadeTarget.floatValue,
      animationSpec = tween(durationMillis = 400),
      label = "classicFocusGradientCrossfade",
    )
  LaunchedEffect(context, fallbackColor) {
    // collectLatest cancels an unfinished load when the artwork changes, so beforeUpdate can run
    // without a matching afterUpdate.
    snapshotFlow(artworkProvider).collectLatest { artwork ->
      beforeUpdate()
      val resolved = colorCache.getOrPut(artwork) { loadAccentColor(context, artwork, fallbackColor) }
      // The new color goes into the hidden slot while the visible slot keeps the old color. For
      // example, with layer 0 active, the second slot gets the new color and crossfade animates
      // from 0 to 1.
      val nextLayer = 1 - activeLayer.intValue
      val (first, second) = gradientColors.value
      gradientColors.value =
        if (nextLayer == 0) Color(resolved.color) to second else first to Color(resolved.color)
      activeLayer.intValue = nextLayer
      crossfadeTarget.floatValue = nextLayer.toFloat()
      afterUpdate()
    }
  }
  val firstColor = gradientColors.value.first
  val secondColor = gradientColors.value.second
  val firstAlpha = 1f - crossfade
  val secondAlpha = crossfade
  // Nothing is composed while both layers are transparent or below 0.005 alpha, as at first launch
  // before any color resolves.
  if ((firstColor == Color.Transparent || firstAlpha < 0.005f) &&
    (secondColor == Color.Transparent || secondAlpha < 0.005f)
  ) {
    return
  }
  Box(modifier = modifier.fillMaxSize()) {
    if (firstColor != Color.Transparent && firstAlpha >= 0.005f) {
      Canvas(modifier = Modifier.fillMaxSize().graphicsLayer { alpha = firstAlpha }) {
        drawBackdropGradient(this, firstColor)
      }
    }
    if (secondColor != Color.Transparent && secondAlpha >= 0.005f) {
      Canvas(modifier = Modifier.fillMaxSize().graphicsLayer { alpha = secondAlpha }) {
        drawBackdropGradient(this, secondColor)
      }
    }
  }
}

private fun drawBackdropGradient(
  drawScope: DrawScope,
  accentColor: Color,
) {
  if (accentColor == Color.Transparent) return
  // Only the area right of 29% of the width is painted; at width 1000 the rectangle spans x 290 to
  // 1000.
  val fadeStartX = drawScope.size.width * 0.29f
  drawScope.drawRect(
    brush =
      Brush.linearGradient(
        0.0f to Color.Transparent,
        0.42f to Color.Transparent,
        0.66f to accentColor.copy(alpha = 0.16f),
        0.84f to accentColor.copy(alpha = 0.30f),
        1.0f to accentColor.copy(alpha = 0.44f),
        start = Offset(x = drawScope.size.width * 0.12f, y = 0.0f),
        end = Offset(x = drawScope.size.width, y = drawScope.size.height * 0.82f),
      ),
    topLeft = Offset(x = fadeStartX, y = 0.0f),
    size = Size(width = drawScope.size.width - fadeStartX, height = drawScope.size.height),
  )
}

private suspend fun loadAccentColor(
  context: Context,
  artwork: ClassicFocusArtwork,
  fallback: Color,
): ResolvedArtworkColor {
  val toneAdjustedFallback =
    run {
      val accentSeed = artwork.seed.takeIf { it.isNotBlank() }
      accentSeed
        ?.let {
          // Masking to unsigned 32 bits keeps the modulo non-negative; a hashCode of -1 becomes
          // 4294967295, giving hue 255.
          val hue = ((it.hashCode().toLong() and 0xFFFFFFFFL) % 360L).toFloat()
          // The same seed always yields the same hue, so each item gets a stable tint blended 58%
          // away from the theme accent.
          adjustAccentTone(lerp(fallback, Color.hsv(hue, 0.58f, 0.82f), 0.58f))
        }
        ?: adjustAccentTone(fallback)
    }
  val posterUrl = artwork.imageUrl?.takeIf { it.isNotBlank() }
  return if (posterUrl != null) {
    withContext(Dispatchers.IO) {
      // The palette load runs on the IO dispatcher and gets the tone-adjusted color's packed value
      // as its fallback.
      app.ui4.PosterPaletteLoader(1, context, posterUrl, toneAdjustedFallback.value).load() as ResolvedArtworkColor
    }
  } else {
    ResolvedArtworkColor(toneAdjustedFallback.value, true)
  }
}

private fun adjustAccentTone(accentColor: Color): Color {
  var normalized = accentColor.copy(alpha = 1f)
  // Colors are forced opaque before luminance is measured. Dark ones below 0.16 are lightened 34%
  // toward white, and bright ones above 0.72 are darkened 32% toward black.
  if (normalized.luminance() < 0.16f) {
    normalized = lerp(normalized, Color.White, 0.34f)
  } else if (normalized.luminance() > 0.72f) {
    normalized = lerp(normalized, Color.Black, 0.32f)
  }
  return normalized.copy(alpha = 1f)
}

/**
 * This is true only while the row is loading and its first item carries a placeholder id.
 */
fun HeroCarouselRow.isPlaceholderBackdrop(): Boolean {
  val firstItemId = items.firstOrNull()?.id
  return isLoading && firstItemId.isPlaceholder()
}
