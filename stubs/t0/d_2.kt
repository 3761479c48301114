// Stand-in for a shortened library class t0.d_2 (the second argument of r0.k_2.c, ComposableCallback case 18; the
// source of LambdaDispatcher kind 14's derived state), written for this project: a() is the value it gives now, a
// plain one, since no caller sets it.
package t0

open class d_2 {
    open fun a(): p0.c_2 = p0.c_2()
}
