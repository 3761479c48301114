package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Whether the screen is a TV: the build's `app.ui3.LocalIsTv`. */
internal val ScreenModeLocal = app.ui3.LocalIsTv

/** What a card shows where its title has no image: the build's grey poster block. */
@Composable
fun EmptyPosterFallback(modifier: Modifier?) = PosterSkeleton(modifier ?: Modifier)

/** The watched-episodes badge in source form: the compiled [CardRenderers.WatchedEpisodesLabel], 24 x 8 dp. */
@Composable
fun WatchedEpisodesLabel(modifier: Modifier) = CardRenderers.WatchedEpisodesLabel(modifier, 24f, 8f, currentComposer, 0, 0)

/** The scrim under a card's logo (kind 0) or title (kind 1): clear at the top, dark at the bottom. */
class CardOverlayDrawer(val kind: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))))
}
