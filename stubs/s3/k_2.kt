// Stand-in for the UI toolkit (Compose ui text TextAlign, boxed, in compiled form s3.k_2), written for this
// project: compiled-form callers pass s3.k_2(value) where Text takes a nullable TextAlign (3 = Center).
package s3

class k_2(@JvmField val a: Int) {
    override fun equals(other: Any?) = other is k_2 && other.a == a
    override fun hashCode() = a
    override fun toString() = "TextAlign($a)"
}
