// Stand-in for a shortened library holder (pc.b_2), written for this project: a keeps the value it wraps.
package pc

class b_2 {
    @JvmField var a: Any? = null
}
