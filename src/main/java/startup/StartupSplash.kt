package startup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Icon
import coil.compose.AsyncImage

/**
 * The startup splash drawn over the content (compiled form: modifier, composer and changed flags
 * last), in the splash look of the active profile: its colour (the theme's background when it has
 * none), its background image, and the brand wordmark of its theme. [skipGradient] leaves the
 * colour out when a catalog background was chosen but has no image. ([backgroundCacheKey] names the
 * image in the image cache; the stand-in image loader keeps no cache.)
 */
@Suppress("UNUSED_PARAMETER")
fun StartupSplash(
    profileColorHex: String?,
    backgroundUrl: String?,
    backgroundCacheKey: String?,
    skipGradient: Boolean,
    brandWordmarkRes: Int?,
    modifier: w1.q_2,
    composer: g1.n_2,
    changed: Int,
) {
    androidx.compose.runtime.internal.invokeComposable({
        val color = profileColorHex?.let { hex -> runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull() }
        Box(
            modifier = modifier.fillMaxSize().background(if (skipGradient || color == null) Color.Black else color),
            contentAlignment = Alignment.Center,
        ) {
            if (backgroundUrl != null) {
                AsyncImage(model = backgroundUrl, contentDescription = null)
            }
            if (brandWordmarkRes != null) {
                Icon(painter = androidx.compose.ui.res.painterResource(brandWordmarkRes), contentDescription = null)
            }
        }
    }, composer, 0)
}
