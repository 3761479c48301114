/*
 * Builds the full-screen body of an animated panel and is called with an AnimatedVisibilityScope.
 * Inside a padded box it draws a solid background in contentScale, an optional containerColor slot
 * at the top end, and then the content. When expandHorizontally is set, a tap anywhere calls
 * onDismissChange. When expand is set, the panel can take focus and calls onDismissChange on a
 * Back key release if dismissible is true. Focus is requested only once fadeIn and expand are both
 * true.
 */
package app.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type

/**
 * Implements a composable function type that takes an AnimatedVisibilityScope, so an instance can
 * be passed wherever such a composable lambda is expected.
 */
class AnimatedPanelContent(
        val fadeIn: Boolean,
        val expand: Boolean,
        val expandHorizontally: Boolean,
        val onDismissChange: () -> Unit,
        val dismissible: Boolean,
        val contentScale: Color,
        val transformOrigin: PaddingValues,
        val containerColor: (@Composable () -> Unit)?,
        val content: @Composable BoxScope.() -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Remembered so the same requester and interaction source survive recomposition, and the
        // requester stays tied to the focusRequester modifier below.
        val focusRequester    = remember { FocusRequester() }
        val interactionSource = remember { MutableInteractionSource() }

        // Re-runs whenever fadeIn or expand changes. It requests focus only when expand is true,
        // which is also the only case where the focusRequester modifier is attached, so the
        // requester is never used unattached.
        LaunchedEffect(fadeIn, expand) {
            if (fadeIn && expand) focusRequester.requestFocus()
        }

        // The click has no indication, so tapping the background dismisses without a ripple.
        val baseModifier = Modifier.fillMaxSize().then(
                if (expandHorizontally) Modifier.clickable(
                        interactionSource = interactionSource,
                        indication        = null,
                        onClick           = onDismissChange
                )
                else Modifier
        )
        // focusable lets this node hold focus, which it needs to receive key events. Only the
        // key-up of Back is consumed; every other event returns false and passes on.
        val modifier   = baseModifier.then(
                if (expand) Modifier.focusRequester(focusRequester)
                        .onKeyEvent { event ->
                            // Back key closes the panel when it may be dismissed
                            if (dismissible && event.type == KeyEventType.KeyUp && event.key == Key.Back) {
                                onDismissChange()
                                true
                            } else false
                        }
                        .focusable()
                else Modifier
        )
        Box(
                modifier         = modifier
        ) {
            // drawBehind runs before padding, so the colour fills the whole area, including the
            // padded margin.
            Box(
                    modifier = Modifier.fillMaxSize()
                            .drawBehind { drawRect(contentScale) }
                            .padding(transformOrigin)
            ) {
                if (containerColor != null) {
                    Box(modifier = Modifier.align(Alignment.TopEnd)) {
                        containerColor.invoke()
                    }
                }
                // Content is composed after the optional slot, so it draws above it within the
                // Box.
                content()
            }
        }
    }
}
