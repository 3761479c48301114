// Stand-in for the UI toolkit (Compose foundation's ScrollScope under the renamed name app.coroutines.BlurTarget),
// written for this project: the scope a scroll block runs on. Callers move it by a delta under two names,
// applyDelta (a settle scroll) and setRadius (a stepped auto-scroll); both are ScrollScope.scrollBy, which
// every androidx.compose.foundation.gestures.ScrollScope implements.
package app.coroutines

interface BlurTarget {
    fun applyDelta(pixels: Float): Float
    fun setRadius(pixels: Float): Float
}
