// Stand-in for the UI toolkit (Jetpack Compose foundation LazyListScope and LazyListItemInfo under the renamed package
// app.lazylayout, as app.collections.SwitchLambda names them), written for this project: LazyLayoutScope is the
// LazyListScope, LazyListItem a visible item of the list's layout info (index, key, offset, size).
package app.lazylayout

typealias LazyLayoutScope = androidx.compose.foundation.lazy.LazyListScope

typealias LazyListItem = MeasuredItem
