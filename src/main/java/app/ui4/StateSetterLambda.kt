/*
 * A single-argument callback whose kind decides how the argument is cast and written into the
 * shared state. Every kind except 28 stores the argument, or a value derived from it, and returns
 * Unit. Kind 28 instead reads the state as a FolderDetailUiState and returns a Boolean. Kind 6
 * clears the state and detaches a PlayerView.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import androidx.media3.ui.PlayerView
import app.focus.updateFocusState
import app.collections.FolderDetailUiState
import coil3.compose.AsyncImagePainter
import com.sysalin.tv.domain.model.MetaPreview
import androidx.compose.ui.text.TextLayoutResult

class StateSetterLambda(
    val kind: Int,
    val state: MutableState<Any?>
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The error value itself is unused; any image load error sets the state to true.
                p1 as AsyncImagePainter.State.Error
                state.value = true
                return Unit
            }
            4 -> {
                val p = p1 as b2.i0_2
                updateFocusState(p, state)
                return Unit
            }
            1 -> {
                state.value = p1 as IntSize
                return Unit
            }
            19 -> {
                val p = p1 as b2.i0_2
                state.value = p.b() || p.a()
                return Unit
            }
            24 -> {
                val p = p1 as b2.i0_2
                updateFocusState(p, state)
                return Unit
            }
            27 -> {
                val p = p1 as b2.i0_2
                state.value = p.a()
                return Unit
            }
            28 -> {
                val p = p1 as MetaPreview
                val uiState = state.value as FolderDetailUiState
                // Looks up watched status by the preview's id and apiType pair, and a missing
                // entry gives false. The state must already hold a FolderDetailUiState.
                return uiState.movieWatchedStatus[Pair(p.id, p.apiType)] == true
            }
            2, 3, 22, 21, 13, 23, 10, 15, 16 -> {
                val p = p1 as b2.i0_2
                updateFocusState(p, state)
                return Unit
            }
            25, 26 -> {
                val b = p1 as Boolean
                state.value = b
                return Unit
            }
            5 -> {
                val flagResult = p1 as TextLayoutResult
                // The state is written only when the flag changes. It must already hold a Boolean,
                // or the cast fails.
                if (flagResult.d() != state.value as Boolean) {
                    state.value = flagResult.d()
                }
                return Unit
            }
            17, 18, 20 -> {
                val text = p1 as String
                state.value = text
                return Unit
            }
            7, 8 -> {
                val text = p1 as String
                state.value = text
                return Unit
            }
            9 -> {
                val number = p1 as Int
                state.value = number
                return Unit
            }
            11, 12, 14 -> {
                state.value = p1 as LayoutCoordinates
                return Unit
            }
            6 -> {
                // Clearing the state, unbinding the player and turning off keepScreenOn let the
                // view drop playback and let the screen sleep.
                val player = p1 as PlayerView
                state.value = null
                player.player = null
                player.keepScreenOn = false
                return Unit
            }
            else -> {
                // Any kind not listed can only lower the state to false; it never sets it to true.
                val p = p1 as b2.i0_2
                if (!p.a()) {
                    state.value = false
                }
                return Unit
            }
        }
    }
}
