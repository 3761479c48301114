// Stand-in for the UI toolkit (Compose runtime's composable lambda of a lazy list item, composableLambdaInstance), written
// for this project under the name SearchContentBuilder calls: composable { ... } makes an item content that runs its
// block (in its own restart group) whatever item scope (single item) or item scope and index (interval) the list hands it.
package app.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl

fun composable(content: @Composable () -> Unit): Any = ItemContent(content)

private class ItemContent(content: () -> Unit) : ComposableLambdaImpl(0x5e4c1a07, true, content) {
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? = invoke(c, changed)
    override fun invoke(scope: Any?, index: Any?, c: Any?, changed: Any?): Any? = invoke(c, changed)
}
