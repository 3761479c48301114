// Stand-in for the haze library's render-effect factory under its shortened name: nothing is drawn, so no effect is made.
package androidx.core.app

object i0_2 {
    @JvmStatic fun b(node: haze.HazeEffectNode, params: haze.HazeEffectParams): Any? = null
}
