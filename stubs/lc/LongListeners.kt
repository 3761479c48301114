// Stand-in for a shortened library pair (lc.g_2, lc.c_2), written for this project from its one caller
// (app.ondemand.DispatchLambda's default kind): g_2 holds a listener in field e, which is handed a Long
// (lc.c_2.a) when the callback runs; null means no listener.
package lc

class g_2 {
    @JvmField var e: Any? = null
}

fun interface c_2 {
    fun a(value: Long)
}
