package com.sysalin.tv.data.local

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Decodes every element of [descriptor] (those at [booleans] as booleans, the rest as ints) for the hand-written
 * serializers of the first commit's Java value classes, and hands back each value by its index; a value the input
 * lacks fails as required.
 */
internal fun CompositeDecoder.decodeRequiredElements(descriptor: SerialDescriptor, booleans: Set<Int>): (Int) -> Any {
    val values = arrayOfNulls<Any>(descriptor.elementsCount)
    while (true) {
        val index = decodeElementIndex(descriptor)
        if (index == CompositeDecoder.DECODE_DONE) break
        values[index] = if (index in booleans) decodeBooleanElement(descriptor, index) else decodeIntElement(descriptor, index)
    }
    return { index -> values[index] ?: throw SerializationException("Field '${descriptor.getElementName(index)}' is required") }
}
