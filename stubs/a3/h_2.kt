// Stand-in for the markdown parser library's shortened class a3.h_2: the flavour (built from its kind) and the
// parser (built from a flavour) the markdown renderer is given; only passed on.
package a3

class h_2 private constructor(@JvmField val kind: Int, @JvmField val flavour: h_2?) {
    constructor(kind: Int) : this(kind, null)
    constructor(flavour: h_2) : this(0, flavour)
}
