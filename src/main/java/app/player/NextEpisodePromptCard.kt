/*
 * Builds a 420 dp TV card for a next-episode prompt shown inside an AnimatedVisibility. The card's
 * click action is chosen from the animation and compact flags and the prompt state. A
 * FocusRequester named shape is attached to the card. When the card is laid out while animation
 * and the title are enabled, the enter transition has reached Visible and expandedState is still
 * false, expandedState is set to true and the card takes focus. Optional start and end focus
 * neighbours are applied, and NextEpisodeCardContent draws the body.
 */
package app.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import app.design.tokens.AppBorders
import app.progress.ProgressListener
import app.ui.theme.LocalAppColors

class NextEpisodePromptCard(
    private val animateEnabled: Boolean,
    private val compact: Boolean,
    private val compactContent: () -> Unit,
    private val state: NextEpisodeState,
    private val expandedContent: () -> Unit,
    private val shape: FocusRequester,
    private val showTitle: Boolean,
    private val expandedState: MutableState<Boolean>,
    private val startShape: FocusRequester?,
    private val endShape: FocusRequester?,
    private val theme: ProgressListener,
    private val showIcon: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // With animation on and compact set, the click runs compactContent. Otherwise a
        // StillWatchingState runs expandedContent, and any other state gets a do-nothing action.
        // The no-op is remembered so the same lambda instance is kept across recompositions.
        val content: () -> Unit = if (!this.animateEnabled || !this.compact) {
            if (this.state !is StillWatchingState) {
                remember { {} }
            } else {
                expandedContent
            }
        } else {
            compactContent
        }
        val cardShape = CardDefaults.shape(shape = RoundedCornerShape(14.dp))
        // The same container colour is used focused and unfocused, so focus shows only through the
        // border.
        val cardColors = CardDefaults.colors(
            containerColor = Color(0xE3191919),
            focusedContainerColor = Color(0xE3191919)
        )
        val buttonBorder = Border(
            border = BorderStroke(AppBorders.width, Color.Black.copy(alpha = 0.16f)),
            shape = RoundedCornerShape(14.dp)
        )
        val buttonBorder2 = Border(
            border = LocalAppColors.current.focusBorder(AppBorders.focusedWidth, 1.0f),
            shape = RoundedCornerShape(14.dp)
        )
        // The unfocused border is black at 16% alpha with AppBorders.width, and the focused border
        // is the theme's focusBorder at AppBorders.focusedWidth.
        val cardBorder = CardDefaults.border(border = buttonBorder, focusedBorder = buttonBorder2)
        val cardScale = CardDefaults.scale(focusedScale = 1.0f)
        val modifier = Modifier.width(420.dp)
            .focusRequester(shape)
            .onGloballyPositioned {
                // Moves focus to the card once it has become visible
                if (animateEnabled && showTitle &&
                    scope.transition.currentState == EnterExitState.Visible && !expandedState.value
                ) {
                    // The flag is set before focus is requested, so later layout passes skip this
                    // block; without it, every re-layout while visible would pull focus back to
                    // the card.
                    expandedState.value = true
                    shape.requestFocus()
                }
            }
        // No focusProperties are added when neither neighbour is given. Each non-null neighbour
        // overrides only its own direction.
        val focusNeighbours = if (startShape == null && endShape == null) {
            Modifier
        } else {
            Modifier.focusProperties {
                startShape?.let { start = it }
                endShape?.let { end = it }
            }
        }
        Card(
            onClick = content,
            modifier = modifier.then(focusNeighbours),
            shape = cardShape,
            colors = cardColors,
            scale = cardScale,
            border = cardBorder
        ) {
            // The body gets expandedContent and onClick directly, separate from the card's own
            // click action chosen above.
            NextEpisodeCardContent(theme, showIcon, expandedContent, onClick)
        }
    }
}
