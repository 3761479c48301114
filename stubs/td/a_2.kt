// Stand-in for the markdown library's AST node (compiled name td.a_2), written for this project: a is its element
// type, b and c its start and end offsets in the file text, a() its children.
package td

open class a_2(@JvmField val a: kd.y_2? = null, @JvmField val b: Int = 0, @JvmField val c: Int = 0) {
    @JvmField val children: MutableList<a_2> = ArrayList()

    fun a(): List<a_2> = children
}
