// Stand-in for the UI toolkit (foundation's LazyLayoutItemProvider under the renamed package app.lazycore), written
// for this project: the list and grid item providers (app.lazylayout.ListItemProvider, app.lazygrid.GridItemProvider)
// are one; no file calls a member through it, so it declares none.
package app.lazycore

interface ItemProvider
