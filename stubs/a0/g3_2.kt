// Stand-in for the UI toolkit (Compose foundation ScrollableState under its compiled-form name a0.g3_2), written
// for this project: c() canScrollBackward, d() canScrollForward (members of ScrollableState).
package a0

typealias g3_2 = androidx.compose.foundation.gestures.ScrollableState
