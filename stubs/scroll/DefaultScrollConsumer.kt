// Stand-in for the UI toolkit (Compose foundation's ScrollScope under the renamed name scroll.DefaultScrollConsumer).
package scroll

typealias DefaultScrollConsumer = androidx.compose.foundation.gestures.ScrollScope
