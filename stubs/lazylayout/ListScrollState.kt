// Stand-in for the UI toolkit (Compose foundation LazyListState under the renamed package lazylayout), written for
// this project.
package lazylayout

typealias ListScrollState = androidx.compose.foundation.lazy.LazyListState
