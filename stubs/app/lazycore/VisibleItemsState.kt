// Stand-in for the UI toolkit (the lazy layout's view of its visible items, under the renamed package
// app.lazycore), written for this project: app.lazylayout.LazyLayoutMeasureInfo implements it over a LazyListState;
// it declares the members that implementation gives, and no file calls one through it.
package app.lazycore

interface VisibleItemsState {
    val itemCount: Int
    val spanCount: Int
    val hasVisibleItems: Boolean
    val firstVisibleIndex: Int
    val lastVisibleIndex: Int
}
