// Stand-in for the markdown parser's element type (compiled-form name kd.y_2), written for this project: a named
// kind of syntax tree node, compared by identity.
package kd

open class y_2(@JvmField val name: String) {
    override fun toString(): String = name
}
