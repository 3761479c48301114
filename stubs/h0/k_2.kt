// Stand-in for the UI toolkit (Compose foundation LazyGridScope under its compiled-form name h0.k_2), written for
// this project: the androidx LazyGridScope of the grid stand-in (LazyGrid.kt), whose companion p is item with
// defaults and whose member q is items, as compiled callers call them.
package h0

typealias k_2 = androidx.compose.foundation.lazy.grid.LazyGridScope
