// Stand-in for the UI toolkit (Compose ui ViewCompositionStrategy's pooling-container listener, shortened name
// x2.s2), written for this project: a is the compose view it was installed for; a.f() disposes its composition.
package x2

class s2(@JvmField val a: Owner) {
    /** The compose view: f() is disposeComposition. */
    fun interface Owner {
        fun f()
    }
}
