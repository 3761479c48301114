// Stand-in for kotlinx.serialization's PolymorphicSerializer under its shortened name (ed.e_2), written for this
// project: a is the base class and b the annotations its descriptor carries.
package ed

class e_2(@JvmField val a: kotlin.reflect.KClass<*>) {
    @JvmField var b: List<Annotation> = emptyList()
}
