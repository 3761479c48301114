/*
 * Renders one player side panel, the episode list when variant is 0 and the sources list
 * otherwise. Inside an AnimatedVisibilityScope, SidePanel reads the addons, chips, addon filter
 * and loading flag for that variant from the shared PlayerUiState. It wraps the back, selection
 * and panel handlers in remembered callback objects, each given a code chosen by the variant. It
 * then passes everything to SourcesSidePanel together with a tag naming the panel.
 */
package app.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui4.LoadState

class SidePanelContent(
    val selectedEpisodeState: androidx.compose.runtime.MutableState<Any>,
    val uiState: PlayerUiState,
    val onBack: () -> Unit,
    val onItemSelected: (Any) -> Unit,
    val panelItems: List<Any>,
    val footerItems: List<Any>,
    val pendingState: androidx.compose.runtime.MutableState<Any>,
    val lastState: androidx.compose.runtime.MutableState<Any>,
    val coroutineScope: b2.z_2,
    val variant: Int
) {
    @Composable
    fun AnimatedVisibilityScope.SidePanel() {
        // Variant 0 is the episode panel, any other value the sources panel.
        val modifierCallback = remember {
            // The remember call has no keys, so the object is built once per composition and keeps
            // the variant code (1 or 17) and state it was created with.
            PanelFocusCallback(if (variant == 0/*EPISODES*/) 1 else 17, selectedEpisodeState)
        }
        Box(
            modifier = b2.d_2.i(Modifier, modifierCallback)
        ) {
            val isEpisodeVariant = variant == 0/*EPISODES*/
            val availableAddons = if (isEpisodeVariant) uiState.episodeAvailableAddons else uiState.sourceAvailableAddons
            val sourceChips = if (isEpisodeVariant) uiState.episodeSourceChips else uiState.sourceChips
            val selectedAddonFilter = if (isEpisodeVariant) {
                uiState.episodeSelectedAddonFilter
            } else {
                uiState.sourceSelectedAddonFilter
            }
            // The loading flag ORs the variant's stream fetch flag with the chip states: a
            // finished fetch with one chip still LOADING still shows the panel as loading.
            val isLoading = if (isEpisodeVariant) {
                uiState.isLoadingEpisodeStreams || sourceChips.any { it.status == LoadState.LOADING }
            } else {
                uiState.isLoadingSourceStreams || sourceChips.any { it.status == LoadState.LOADING }
            }
            // Rebuilt only when onBack changes, so pendingState, lastState and the variant code
            // stay as first captured.
            val backCallback = remember(onBack) {
                BackCallback(onBack, pendingState, lastState, if (isEpisodeVariant) 0 else 1)
            }
            val selectionCallback = remember(onItemSelected) {
                SelectionCallback(if (isEpisodeVariant) 0 else 2, onItemSelected)
            }
            // Keyless, so the coroutineScope captured on the first composition is the one kept.
            val panelCallback = remember {
                PanelCallback(coroutineScope, if (isEpisodeVariant) 0 else 1)
            }
            SourcesSidePanel(
                availableAddons,
                sourceChips,
                selectedAddonFilter,
                isLoading,
                backCallback,
                selectionCallback,
                panelItems,
                footerItems,
                panelCallback,
                if (variant == 0/*EPISODES*/) {
                    "EpisodeSidePanel"
                } else {
                    "SourcesSidePanel"
                }
            )
        }
    }
}
