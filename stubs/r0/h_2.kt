// Stand-in for the UI toolkit (a Compose ComposableSingletons holder, shortened name r0.h_2), written for this
// project: a is the empty composable content (it composes nothing).
package r0

object h_2 {
    @JvmField val a: q1.s_2 = q1.s_2(0, { _: Any?, _: Any? -> Unit }, false)
}
