// Stand-in for the UI toolkit (Jetpack Compose ui layout, compiled-form name), written for this project:
// u2.a0_2 is the type the compiled-form callers give the onGloballyPositioned callback's argument
// (LayoutCoordinates; androidx.compose.ui.layout.LayoutCoordinates extends it).
package u2

interface a0_2 {
    /** parentLayoutCoordinates. */
    fun Q(): a0_2?

    /** size, an IntSize packed in a Long (width in the upper 32 bits, height in the lower). */
    fun f(): Long
}
