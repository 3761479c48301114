// Stand-in for the UI toolkit (Jetpack Compose foundation BringIntoViewSpec, compiled-form name a0.e_2),
// written for this project: a(offset, size, containerSize) is calculateScrollDistance, b() the scroll
// animation spec (default: a spring). Callers implement it to steer how far a focused child scrolls; this
// stand-in scrolls nothing itself, so the spec is only carried.
package a0

interface e_2 {
    fun a(offset: Float, size: Float, containerSize: Float): Float
    fun b(): w.j_2 = androidx.compose.animation.core.spring<Float>()
}
