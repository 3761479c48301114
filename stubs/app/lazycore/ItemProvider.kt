// Stand-in for the UI toolkit (foundation's LazyLayoutItemProvider under the renamed package app.lazycore), written
// for this project: the list and grid item providers (app.lazylayout.ListItemProvider, app.lazygrid.GridItemProvider)
// are one; item(index, key, composer, changed) is Item, composing the item at index.
package app.lazycore

interface ItemProvider {
    fun item(index: Int, key: Any?, composer: app.runtime.Composer, changed: Int)
}
