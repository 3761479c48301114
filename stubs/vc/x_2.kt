// Stand-in for kotlinx-datetime's format builders under their shortened names (vc.x_2 DateTimeFormatBuilder,
// vc.b_2 AbstractDateTimeFormatBuilder; the latter is internal in kotlinx-datetime), written for this project.
// A builder appends format structures (xc.*) to its own list: a(text) appends literal text, i() makes an empty
// builder of the same kind for a sub-format, c() is the list appended so far.
package vc

interface x_2 {
    /** chars(value): literal text. */
    fun a(value: String)
}

open class b_2 : x_2 {
    private val structure = xc.a_2()

    /** The structure appended so far (actualBuilder). */
    fun c(): xc.a_2 = structure

    /** A fresh empty builder of the same kind (createEmpty). */
    open fun i(): b_2 = b_2()

    override fun a(value: String) {
        structure.b(xc.ConstantFormatStructure(value))
    }
}
