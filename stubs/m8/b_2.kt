// Stand-in for the markdown renderer's settings value (compiled-form name m8.b_2), written for this project: a is
// the default the callers pass on; the stand-in reads none of it.
package m8

class b_2 {
    companion object {
        @JvmField val a = b_2()
    }
}
