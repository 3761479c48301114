// Stand-in for kotlinx.serialization's ClassSerialDescriptorBuilder under its shortened name (gd.a_2), written
// for this project: it holds the served builder; b(builder, name, descriptor, mask) is element(name,
// descriptor) with the defaults the mask asks for (no annotations, not optional).
package gd

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor

class a_2(@JvmField val builder: ClassSerialDescriptorBuilder) {
    /** A builder for [serialName] (the served library makes it inside buildClassSerialDescriptor). */
    constructor(serialName: String) : this(builderFor(serialName))

    /** The names of the elements added through b. */
    @JvmField val c = mutableListOf<String>()

    /** The descriptor's annotations (the builder's annotations). */
    var b: List<Annotation>
        get() = builder.annotations
        set(value) { builder.annotations = value }

    companion object {
        @JvmStatic
        fun b(builder: a_2, elementName: String, descriptor: SerialDescriptor, mask: Int) =
            builder.builder.element(elementName, descriptor).also { builder.c += elementName }
    }
}

private fun builderFor(serialName: String): ClassSerialDescriptorBuilder {
    var builder: ClassSerialDescriptorBuilder? = null
    kotlinx.serialization.descriptors.buildClassSerialDescriptor(serialName) { builder = this }
    return builder!!
}
