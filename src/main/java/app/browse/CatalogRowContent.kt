package app.browse

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A catalog list's row at an index (ComposeLambda kind 2): a button with the row's text; OK hands the row to [onSelect]. [items], [map] and the states are kept: no file tells their use. */
@Suppress("UNCHECKED_CAST")
class CatalogRowContent(
    private val rows: List<*>, private val items: List<*>, private val map: Map<*, *>, private val onSelect: Function1<*, *>,
    private val state: MutableState<*>, private val firstState: MutableState<*>, private val secondState: MutableState<*>,
) : Function4<g0.b_2, Int, g1.n_2, Int, Unit> {
    override fun invoke(scope: g0.b_2, index: Int, composer: g1.n_2, changed: Int) {
        val row = rows[index]
        invokeComposable({ Button(onClick = { (onSelect as (Any?) -> Any?)(row) }) { Text(row.toString()) } }, composer, changed)
    }
}
