/*
 * Shows, inside an AnimatedVisibility scope, a TV Card whose modifier chain attaches the base
 * focus requester, a focus-properties block, a preview key handler and a focus-change callback, in
 * that order. The card's body comes from a ContinueWatchingRowItems built from the three flags and
 * the shared states. Each of the three callback objects is remembered, keyed on the inputs it
 * captures, so recomposition reuses it until one of those inputs changes. The contentColor state
 * object goes both to the focus-change callback and to the row content.
 */
package app.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.playback3.AutoHideController

/**
 * Content of an AnimatedVisibility block: a card wired to focus requesters, focus properties and key handling.
 */
class AnimatedVisibilityContent(
    private val baseModifier: FocusRequester,
    private val visible: Boolean,
    private val enterModifier: FocusRequester,
    private val exitModifier: FocusRequester,
    private val transitionModifier: FocusRequester,
    private val onShowStart: () -> Unit,
    private val onClick: () -> Unit,
    private val onLongPress: () -> Unit,
    private val contentColor: MutableState<Long?>,
    private val isSelected: Boolean,
    private val isEnabled: Boolean,
    private val isChecked: Boolean,
    private val focusState: MutableState<Boolean>,
    private val rowState: MutableState<Boolean>,
    private val autoHideController: AutoHideController?
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Every later modifier is chained onto this one, so the requester applies to the whole
        // card.
        val focusBorder = Modifier.focusRequester(baseModifier)
        // Keyed on all four captured inputs, so the properties block is rebuilt whenever
        // visibility or any of the three requesters changes.
        val focusRequester = remember(visible, enterModifier, exitModifier, transitionModifier) {
            FocusPropertiesLambda(visible, enterModifier, exitModifier, transitionModifier)
        }
        val propertiesModifier = focusBorder.focusProperties(focusRequester)
        val focusModifier = propertiesModifier.onPreviewKeyEvent(
            remember(visible, enterModifier, exitModifier, onShowStart) {
                // onShowStart is a key as well, because the handler captures it alongside the two
                // requesters and the visibility flag.
                KeyEventHandler7(1, enterModifier, exitModifier, onShowStart, visible)
            }
        )
        val clickableModifier = focusModifier.onFocusChanged(
            remember(onClick) {
                // Remembered on onClick alone, so a different contentColor state passed in later
                // is not picked up until onClick also changes.
                ActionCallback(onClick, contentColor as MutableState<Any?>, 1)
            }
        )
        // Read during composition, so the focused container color follows whatever AppColorsLocal
        // provides.
        val themeColors = AppColorsLocal.current
        // Unfocused, the container uses a fixed color at 85% alpha; focused, it switches to the
        // theme background.
        Card(
            onClick = onLongPress,
            modifier = clickableModifier,
            shape = CardDefaults.shape(RoundedCornerShape(LayoutTokens.defaults.cornerRadius)),
            colors = CardDefaults.colors(
                containerColor = Color(0xFF1E1E1E).copy(alpha = 0.85f),
                focusedContainerColor = themeColors.background
            )
        ) {
            // The row content's invoke is an extension on the card's scope, so with() puts the
            // instance in receiver position.
            with(
                ContinueWatchingRowItems(
                    isSelected,
                    isEnabled,
                    isChecked,
                    contentColor,
                    focusState,
                    rowState,
                    autoHideController
                )
            ) {
                invoke()
            }
        }
    }
}
