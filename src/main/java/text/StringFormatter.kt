package text

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

/** Property references for the stores' delegated DataStore properties. */
object StringFormatter {

    /** The reference to the property [name] of [owner] with JVM getter [signature]. */
    @JvmStatic
    fun createPropertyRef(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> =
        Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))
}
