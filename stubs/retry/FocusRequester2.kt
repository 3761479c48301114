// Stand-in for the UI toolkit (Jetpack Compose ui FocusRequester under a renamed package), written for
// this project: callers importing retry.FocusRequester2 use it as FocusRequester (Default, Cancel,
// requestFocus, focusProperties targets). Java files declare it, so it is a class: a link of the
// FocusRequester chain (b2.FocusRequesterCore on top, b2.z_2, what FocusRequester() makes, at the bottom).
package retry

abstract class FocusRequester2 protected constructor(link: Unit) : b2.FocusRequesterCore() {
    companion object {
        /** FocusRequester.Default / Cancel (the same objects as b2.z_2.b / c). */
        val Default: b2.z_2 get() = b2.z_2.b
        val Cancel: b2.z_2 get() = b2.z_2.c
    }
}

/** FocusRequester2() makes a FocusRequester (b2.z_2, the bottom of the chain). */
fun FocusRequester2(): b2.z_2 = b2.z_2()

/** FocusState under the name these callers use. */
typealias FocusEvent = b2.h0_2
