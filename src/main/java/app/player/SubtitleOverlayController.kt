package app.player

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The session's subtitle overlay (PlayerStateProvider kind 0): [state] is whether SDH text is stripped, from the subtitle style. */
class SubtitleOverlayController(vm: PlayerViewModel2) {
    @JvmField val state: StateFlow<Boolean> =
        vm.uiState.map { it.subtitleStyle.stripSdh }.stateIn(vm.playerScope, SharingStarted.Eagerly, vm.uiState.value.subtitleStyle.stripSdh)
}
