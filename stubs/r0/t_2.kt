// Stand-in for a shortened UI toolkit class (r0.t_2), written for this project: composable content taking a drawable
// (LambdaDispatcher kind 16); d(drawable, composer, changed) composes it.
package r0

fun interface t_2 {
    fun d(drawable: android.graphics.drawable.Drawable, composer: g1.n_2, changed: Int)
}
