// Stand-in for the UI toolkit (Compose foundation LazyLayoutItemContentFactory and its measure scope under the renamed
// package lazylayout), written for this project: a cached item's index and key, the item provider with its count and
// keys, the renderer composing an item through the provider (app.lazycore.ItemProvider.item), and the measure block.
package lazylayout

class ItemContentFactory(@JvmField val stateHolder: Any?, @JvmField val itemProvider: () -> Any?)

class CachedItemContent(@JvmField var index: Int, @JvmField val key: Any?)

interface ItemProvider : app.lazycore.ItemProvider {
    fun itemCount(): Int
    fun keyAt(index: Int): Any?
    fun indexOf(key: Any?): Int
}

object ItemContentRenderer {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun render(provider: ItemProvider, stateHolder: Any?, index: Int, key: Any?, composer: Any?, changed: Int) =
        provider.item(index, key, composer as app.runtime.Composer, changed)
}

class LazyMeasureScope(@JvmField val factory: ItemContentFactory, @JvmField val scope: measure.SubcomposeScope)

fun interface LayoutMeasureBlock {
    fun measure(scope: LazyMeasureScope, constraints: Long): Any?
}

