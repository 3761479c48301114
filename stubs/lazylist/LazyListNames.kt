// Stand-in for the UI toolkit (Compose foundation lazy list under the renamed package lazylist), written for
// this project: LazyLayoutGrid the list content's receiver (the LazyListScope, as
// app.lazylayout.LazyLayoutBuilder: addKeyedIntervalItems).
package lazylist

/** LazyListState under the name app.player.ComposeScreenLambda declares it by. */
typealias ListState = g0.LazyListStateCore

typealias LazyLayoutGrid = app.lazylayout.LazyLayoutBuilder
