package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import kotlinx.coroutines.CoroutineScope

/** One entry of the player state's list (NavContentLambda mode 0): a card that marks the entry selected and hands it to [onNavigate]. */
@Composable
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun PlayerListItem(
    item: Any?, map: Map<*, *>, entries: List<*>, state: PlayerUiState, onNavigate: Function1<*, *>,
    selectedState: MutableState<Any?>, pendingRoute: List<*>, inputState: List<*>, scope: CoroutineScope,
    showState: MutableState<Any?>, flagState: State<Any?>, resetState: State<Any?>,
) {
    Card(onClick = { selectedState.value = item; (onNavigate as (Any?) -> Any?)(item) }) { Text(item.toString()) }
}

/** A lazy list key: the item itself (its [kind] when null). */
class ItemKeyLambda(private val entries: List<*>, private val kind: Int, private val flag: Byte) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = item ?: kind
}

/** A lazy row key: the item itself (its [kind] when null). */
class RowKeyLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = item ?: kind
}
