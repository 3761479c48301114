// Stand-in for kotlinx.serialization's descriptor internals under compiled-form names, written for this project:
// id.s1_2 is a primitive descriptor (the served library's PrimitiveSerialDescriptor) and id.t1_2.a the built-in
// serializers by class, each with its descriptor in the gd.h_2 form (h() its serial name).
package id

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(kotlinx.serialization.SealedSerializationApi::class)
class s1_2(serialName: String, kind: PrimitiveKind) : SerialDescriptor by PrimitiveSerialDescriptor(serialName, kind)

object t1_2 {
    class Builtin(serializer: KSerializer<*>) {
        val descriptor = gd.h_2(serializer.descriptor)
    }

    @JvmField val a: Map<kotlin.reflect.KClass<*>, Builtin> = mapOf(
        String::class to String.serializer(), Char::class to Char.serializer(), Double::class to Double.serializer(),
        Float::class to Float.serializer(), Long::class to Long.serializer(), Int::class to Int.serializer(),
        Short::class to Short.serializer(), Byte::class to Byte.serializer(), Boolean::class to Boolean.serializer(),
    ).mapValues { Builtin(it.value) }
}
