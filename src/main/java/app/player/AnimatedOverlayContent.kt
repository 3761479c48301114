/*
 * Supplies the content of an animated-visibility block in the player. On each call it reads the
 * current UI state and visibility flags, picks which focus requester gets startup focus, and
 * passes these with a set of memoized callbacks to PlayerErrorUi.PlayerControls. The mutable state
 * holders are shared with whoever built the instance. Reading their values during composition
 * makes this block recompose when they change. The callbacks bound to the view model are cached,
 * so recomposition reuses them until their keys change.
 */
package app.player

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext

/**
 * Has the (scope, composer, changed) shape of a composable content lambda for AnimatedVisibility.
 * Every value it uses is captured as a constructor property, so one instance can be handed over as
 * the content block.
 */
class AnimatedOverlayContent(
    val primaryModifier: FocusRequester,
    val secondaryModifier: FocusRequester,
    val viewModel: PlayerViewModel,
    val titleStyle: FocusRequester,
    val bodyStyle: FocusRequester,
    val footerStyle: FocusRequester,
    val uiState: MutableState<PlayerUiState>,
    val layoutState: MutableState<PlayerLayoutMetrics>,
    val showControls: Boolean,
    val onDismiss: () -> Unit,
    val isVisible: MutableState<Boolean>,
    val visibleState: MutableState<Boolean>,
    val scrollState: MutableState<Boolean>,
    val progressState: MutableState<PlaybackProgressState>,
    val timeState: MutableState<Long>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The opt-in is needed because composer.consume, used below to read a composition local
     * directly, is marked as internal Compose API.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        // The context is both captured by the context-bound callback and used as one of that
        // callback's cache keys, so a different context instance rebuilds it.
        val context: Context = composer.consume(LocalContext)
        val state = uiState.value
        val visible = isVisible.value
        // Priority order: if visibleState is true, primaryModifier wins. Otherwise
        // secondaryModifier is used only while postPlayMode is an AutoPlayState. Otherwise null is
        // passed. For example, visibleState false with an AutoPlayState post-play mode yields
        // secondaryModifier.
        val startupFocusRequester: FocusRequester? =
            if (visibleState.value) primaryModifier else if (uiState.value.postPlayMode is AutoPlayState) secondaryModifier else null
        val visibleNow = visibleState.value
        // Each callback is remembered in the composition and rebuilt only when its keys change.
        PlayerErrorUi.PlayerControls(
            state,
            viewModel,
            titleStyle,
            bodyStyle,
            footerStyle,
            startupFocusRequester,
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 2) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 9) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 10) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 12) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerValueAction(viewModel, 2) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 13) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 14) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 15) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 16) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 17) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 3) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 5) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 6) },
            composer.cache(composer.changed(uiState) or composer.changedInstance(viewModel)) {
                // Keyed on the uiState holder as well as the view model because this callback
                // captures that holder; passing a different holder produces a new callback.
                PlayerStateAction(viewModel, uiState, 0)
            },
            composer.cache(
                composer.changedInstance(viewModel) or composer.changedInstance(context) or composer.changed(uiState) or
                    composer.changed(layoutState) or composer.changed(showControls)
            ) {
                // This callback has the widest key set: view model, context, the uiState and
                // layoutState holders, and showControls. It is the only callback that rebuilds
                // when showControls, a plain Boolean, flips.
                PlayerContextAction(viewModel, context, scrollState, showControls, progressState, uiState, layoutState)
            },
            composer.cache(composer.changedInstance(viewModel)) { PlayerStateAction(viewModel, timeState, 1) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 7) },
            composer.cache(composer.changedInstance(viewModel)) { PlayerAction(viewModel, 8) },
            composer.cache(composer.changed(onDismiss)) { ForwardingAction(1, onDismiss) },
            visible,
            visibleNow,
            composer,
            28032
        )
    }
}
