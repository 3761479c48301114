// Stand-in for kotlinx.serialization's descriptor pieces under compiled-form names, written for this project:
// gd.f_2.v a primitive kind (STRING), gd.o_2.n StructureKind.CLASS and gd.i_2 a built descriptor holding its
// serial name, kind, element count, type parameters and builder.
package gd

object f_2 {
    @JvmField val v = kotlinx.serialization.descriptors.PrimitiveKind.STRING
}

object o_2 {
    @JvmField val n: Any = kotlinx.serialization.descriptors.StructureKind.CLASS
}

class i_2(val serialName: String, val kind: Any, val elementsCount: Int, val typeParameters: List<h_2>, val builder: a_2)
