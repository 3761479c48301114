// Stand-in for the UI toolkit (androidx.tv.material3 ColorScheme under its compiled-form name x5.y_2, and
// LocalContentColor as x5.c0_2.a), written for this project. The ColorScheme stand-in extends y_2: its roles
// under the compiled names x5.z_2 reads, by y5.c_2 ordinal (roles paired as contentColorFor pairs them).
package x5

import g1.d3_2 as State
import d2.a0_2

abstract class y_2 {
    abstract fun roleOf(ordinal: Int): Long

    private class Role(val scheme: y_2, val ordinal: Int) : State<a0_2> {
        override fun getValue(): a0_2 = a0_2(scheme.roleOf(ordinal))
    }

    @JvmField val n: State<a0_2> = Role(this, 0)
    @JvmField val w: State<a0_2> = Role(this, 1)
    @JvmField val y: State<a0_2> = Role(this, 2)
    @JvmField val e: State<a0_2> = Role(this, 4)
    @JvmField val o: State<a0_2> = Role(this, 6)
    @JvmField val x: State<a0_2> = Role(this, 7)
    @JvmField val z: State<a0_2> = Role(this, 8)
    @JvmField val k: State<a0_2> = Role(this, 15)
    @JvmField val m: State<a0_2> = Role(this, 16)
    @JvmField val B: State<a0_2> = Role(this, 18)
    @JvmField val c: State<a0_2> = Role(this, 20)
    @JvmField val C: State<a0_2> = Role(this, 21)
    @JvmField val t: State<a0_2> = Role(this, 25)
    @JvmField val j: State<a0_2> = Role(this, 27)
    @JvmField val l: State<a0_2> = Role(this, 28)
    fun b(): Long = roleOf(3)
    fun c(): Long = roleOf(5)
    fun d(): Long = roleOf(9)
    fun e(): Long = roleOf(10)
    fun f(): Long = roleOf(11)
    fun g(): Long = roleOf(12)
    fun h(): Long = roleOf(13)
    fun i(): Long = roleOf(14)
    fun a(): Long = roleOf(17)
    fun j(): Long = roleOf(19)
    fun k(): Long = roleOf(22)
    fun l(): Long = roleOf(23)
    fun m(): Long = roleOf(24)
    fun n(): Long = roleOf(26)
}

object c0_2 {
    @JvmField val a: g1.e3_2<androidx.compose.ui.graphics.Color> = androidx.compose.material3.LocalContentColor
}
