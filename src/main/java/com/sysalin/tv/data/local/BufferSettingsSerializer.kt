package com.sysalin.tv.data.local

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The serializer [BufferSettingsSerializerHolder] hands out: the seven [BufferSettings] values under their names, in
 * the constructor's order; each is required.
 */
object BufferSettingsSerializer : ed.b_2<BufferSettings> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.sysalin.tv.data.local.BufferSettings") {
        element<Int>("minBufferMs")
        element<Int>("maxBufferMs")
        element<Boolean>("retainBackBufferFromKeyframe")
        element<Int>("bufferForPlaybackMs")
        element<Int>("bufferForPlaybackAfterRebufferMs")
        element<Int>("targetBufferSizeMb")
        element<Int>("backBufferDurationMs")
    }

    override fun serialize(encoder: Encoder, value: BufferSettings) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.minBufferMs)
        encodeIntElement(descriptor, 1, value.maxBufferMs)
        encodeBooleanElement(descriptor, 2, value.retainBackBufferFromKeyframe)
        encodeIntElement(descriptor, 3, value.bufferForPlaybackMs)
        encodeIntElement(descriptor, 4, value.bufferForPlaybackAfterRebufferMs)
        encodeIntElement(descriptor, 5, value.targetBufferSizeMb)
        encodeIntElement(descriptor, 6, value.backBufferDurationMs)
    }

    override fun deserialize(decoder: Decoder): BufferSettings = decoder.decodeStructure(descriptor) {
        val ints = arrayOfNulls<Int>(7)
        var retain: Boolean? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                2 -> retain = decodeBooleanElement(descriptor, 2)
                else -> ints[index] = decodeIntElement(descriptor, index)
            }
        }
        fun required(index: Int): Int = ints[index] ?: throw SerializationException("Field '${descriptor.getElementName(index)}' is required")
        BufferSettings(
            required(0),
            required(1),
            retain ?: throw SerializationException("Field 'retainBackBufferFromKeyframe' is required"),
            required(3),
            required(4),
            required(5),
            required(6),
        )
    }
}
