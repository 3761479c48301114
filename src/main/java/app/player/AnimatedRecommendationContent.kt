/*
 * Shows a recommendation's logo with Coil's AsyncImage, or a title when the logo cannot be shown.
 * A logo-failure flag is held in Compose state and set by the image's onError callback. Setting it
 * recomposes the call into the title branch. The title branch wraps TextTitle in AnimatedContent
 * keyed on isHighlighted, so a change of highlight cross-fades between the two title styles.
 */
package app.player

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

/**
 * Animated content for a recommendation: shows its logo, falling back to the title
 * when there is no logo or the logo fails to load.
 */
class AnimatedRecommendationContent(
    private val context: Context,
    private val horizontalPadding: Float,
    private val verticalPadding: Dp,
    private val isHighlighted: Boolean
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        displayedRecommendation: PostPlayRecommendation
    )  {
        val logoUrl = displayedRecommendation.logo
        // The flag is keyed on the logo URL, so a different recommendation's logo starts with a
        // fresh load attempt; without the key, one failed logo would keep every later logo hidden.
        var logoLoadFailed by remember(logoUrl) { mutableStateOf(false) }
        // For example, a null or blank logo gives the title at once, while a non-blank logo whose
        // load fails gives the title after the recomposition triggered by onError.
        val showFallbackText = logoUrl.isNullOrBlank() || logoLoadFailed

        if (showFallbackText) {
            // TextTitle gets the animated `highlighted` value rather than the field, so the
            // outgoing and incoming titles each render with their own highlight state during the
            // fade.
            AnimatedContent(
                targetState = isHighlighted,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "postPlayRecommendationTitleSize"
            ) { highlighted ->
                TextTitle(displayedRecommendation, highlighted)
            }
        } else {
            // horizontalPadding is passed as the width fraction for fillMaxWidth. An error clears
            // the image path by setting the remembered flag.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(logoUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = displayedRecommendation.title,
                modifier = Modifier.fillMaxWidth(horizontalPadding)
                    .padding(vertical = verticalPadding),
                onError = {
                    logoLoadFailed = true
                },
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.Fit
            )
        }
    }
}
