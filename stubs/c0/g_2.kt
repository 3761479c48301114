// Stand-in for the UI toolkit (Compose foundation collectIsFocusedAsState's LaunchedEffect block, shortened name),
// written for this project: collects the source's interactions, the state reading true while a focus is held.
package c0

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class g_2(private val source: k_2, private val state: MutableState<Boolean>, continuation: Any?, label: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val focuses = mutableListOf<FocusInteraction.Focus>()
        source.interactions.collect { interaction ->
            when (interaction) {
                is FocusInteraction.Focus -> focuses.add(interaction)
                is FocusInteraction.Unfocus -> focuses.remove(interaction.focus)
            }
            state.value = focuses.isNotEmpty()
        }
    }
}
