// Stand-in for the UI toolkit (Compose foundation's ScrollScope under the renamed name app.coroutines.o2_2), written
// for this project: the scope a scroll block moves the content through, as app.profile.CatalogLookup takes it.
package app.coroutines

typealias o2_2 = androidx.compose.foundation.gestures.ScrollScope
