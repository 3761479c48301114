// Stand-in for a shortened library composable r0.k_2.c (ComposableCallback case 18), written for this project:
// no caller shows what it draws or when it calls back, so it composes nothing. a draws a value on its target
// (LambdaDispatcher kinds 14-15): the stand-in draws nothing.
package r0

object k_2 {
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun c(a: p0.g_2, b: t0.d_2, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) {}

    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun a(target: p0.g_2, value: p0.c_2, composer: g1.n_2, changed: Int) {}
}
