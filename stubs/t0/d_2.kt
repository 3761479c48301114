// Stand-in for a shortened UI toolkit class (t0.d_2), written for this project: the source of LambdaDispatcher
// kind 14's derived state; a() is the value it gives now.
package t0

fun interface d_2 {
    fun a(): p0.c_2
}
