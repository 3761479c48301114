// Stand-in for kotlinx-datetime's format parser structures under their shortened names (zc.*): the library
// keeps them internal, so the build cannot hand on to them. Each type holds what its one caller
// (app.home3.buildRangePattern/buildRangeLeaf, a space-padded number pattern) passes:
// zc.s_2 is ParserStructure (operations, then the structures that may follow), zc.u_2 a plain-string
// operation, zc.j_2 a number-span operation over its consumers, zc.b0 an unsigned-int consumer,
// zc.a_2 the field a consumer assigns, zc.q_2.a the concatenation of structures.
package zc

/** The field a number consumer writes its value to. */
interface a_2

/** A parser structure: [operations] run in order, then one of [followedBy] continues. */
data class s_2(val operations: List<Any>, val followedBy: List<s_2>)

/** Matches the text [string] exactly. */
data class u_2(val string: String)

/** Reads one run of digits shared by [consumers]. */
data class j_2(val consumers: List<b0>)

/** An unsigned number of [minLength] to [maxLength] digits written to [setter] under [name]; [withMinus] negates it. */
data class b0(val minLength: Int, val maxLength: Int, val setter: a_2, val name: String, val withMinus: Boolean)

object q_2 {
    /**
     * The structures one after another: each structure's ends (where nothing follows) continue with the
     * concatenation of the rest.
     */
    @JvmStatic
    fun a(structures: List<s_2>): s_2 {
        if (structures.isEmpty()) return s_2(emptyList(), emptyList())
        return structures.dropLast(1).foldRight(structures.last()) { first, rest -> append(first, rest) }
    }

    private fun append(first: s_2, rest: s_2): s_2 =
        if (first.followedBy.isEmpty()) s_2(first.operations + rest.operations, rest.followedBy)
        else s_2(first.operations, first.followedBy.map { append(it, rest) })
}
