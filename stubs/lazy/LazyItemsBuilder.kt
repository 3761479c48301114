// Stand-in for the UI toolkit (Compose foundation LazyListScope under the name lazy.LazyItemsBuilder that
// compiled-form callers cast their list content receiver to), written for this project:
// items(count, key, contentType, itemContent) with a composable lambda of either form, and the static
// item(scope, key, content, mask) (LazyListScope.item$default: bit 0 of mask means no key).
// androidx.compose.foundation.lazy.LazyListScope implements it.
package lazy

interface LazyItemsBuilder {
    fun items(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, itemContent: Any?)
    fun addItem(key: Any?, content: Any?)

    companion object {
        @JvmStatic fun item(scope: LazyItemsBuilder, key: Any?, content: Any?, mask: Int) =
            scope.addItem(if (mask and 1 != 0) null else key, content)
    }
}
