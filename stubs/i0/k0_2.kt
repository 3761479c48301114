// Stand-in for the UI toolkit (Jetpack Compose ui PinnableContainer's pinned handle, compiled-form name i0.k0_2),
// written for this project: a() pins, b() releases (the focusable node pins its item while focused).
package i0

interface k0_2 {
    fun a()
    fun b()
}
