// Stand-in for shortened UI toolkit classes (r0.k_2, r0.t_2), written for this project: k_2.a draws a value on its
// target (LambdaDispatcher kinds 14-15; the stand-in draws nothing); t_2 is composable content taking a drawable
// (kind 16), d(drawable, composer, changed) composes it.
package r0

object k_2 {
    @JvmStatic fun a(target: p0.g_2, value: p0.c_2, composer: g1.n_2, changed: Int) {}
}

fun interface t_2 {
    fun d(drawable: android.graphics.drawable.Drawable, composer: g1.n_2, changed: Int)
}
