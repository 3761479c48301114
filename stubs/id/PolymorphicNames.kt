// Stand-in for kotlinx.serialization's polymorphic lookup under compiled-form names, written for this project:
// id.b_2 is AbstractPolymorphicSerializer (a the serializer for a class name, b for a value, c() the base
// class) and id.d2_2 the not-registered errors for a class name (d) and a subclass (e).
package id

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

abstract class b_2<T : Any> {
    abstract fun a(decoder: CompositeDecoder, className: String?): ed.b_2<T>?
    abstract fun b(encoder: Encoder, value: T): ed.b_2<T>?
    abstract fun c(): KClass<T>
}

object d2_2 {
    @JvmStatic fun d(className: String?, baseClass: KClass<*>): Nothing =
        throw SerializationException("Serializer for subclass '$className' is not found in the scope of '${baseClass.simpleName}'.")
    @JvmStatic fun e(subClass: KClass<*>, baseClass: KClass<*>): Nothing = d(subClass.simpleName ?: "$subClass", baseClass)
}
