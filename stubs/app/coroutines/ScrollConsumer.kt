// Stand-in for the UI toolkit (Compose foundation's ScrollScope under the renamed name app.coroutines.ScrollConsumer),
// written for this project: the scope a scroll block moves the content through (scrollBy).
package app.coroutines

typealias ScrollConsumer = androidx.compose.foundation.gestures.ScrollScope
