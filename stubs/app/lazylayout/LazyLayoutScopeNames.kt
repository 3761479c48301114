// Stand-in for the UI toolkit (Jetpack Compose foundation LazyListItemInfo under the renamed package
// app.lazylayout), written for this project: LazyListItem is a visible item of the list's layout info (index, key,
// offset, size).
package app.lazylayout

typealias LazyListItem = MeasuredItem
