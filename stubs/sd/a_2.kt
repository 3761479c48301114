// Stand-in for the markdown parser's element and token types (shortened names sd.a_2 and sd.d_2), written for this
// project: each is a kd.y_2 named by its compiled member; only the members the callers compare.
package sd

import kd.y_2

object a_2 {
    @JvmField val b = y_2("sd.a_2.b"); @JvmField val c = y_2("sd.a_2.c"); @JvmField val e = y_2("sd.a_2.e")
    @JvmField val f = y_2("sd.a_2.f"); @JvmField val g = y_2("sd.a_2.g"); @JvmField val j = y_2("sd.a_2.j")
    @JvmField val m = y_2("sd.a_2.m"); @JvmField val o = y_2("sd.a_2.o"); @JvmField val u = y_2("sd.a_2.u")
    @JvmField val w = y_2("sd.a_2.w"); @JvmField val x = y_2("sd.a_2.x"); @JvmField val y = y_2("sd.a_2.y")
    @JvmField val z = y_2("sd.a_2.z"); @JvmField val A = y_2("sd.a_2.A"); @JvmField val B = y_2("sd.a_2.B")
    @JvmField val C = y_2("sd.a_2.C"); @JvmField val D = y_2("sd.a_2.D")
}

object d_2 {
    @JvmField val a = y_2("sd.d_2.a"); @JvmField val p = y_2("sd.d_2.p"); @JvmField val B = y_2("sd.d_2.B")
}
