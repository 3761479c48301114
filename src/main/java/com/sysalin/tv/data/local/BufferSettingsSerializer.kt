/*
 * Converts BufferSettings to and from a seven-element structure with kotlinx.serialization. The
 * descriptor fixes each element's name and index. serialize writes every field under its index,
 * and deserialize reads the values back by the same indices into the constructor.
 */
package com.sysalin.tv.data.local

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The serializer [BufferSettingsSerializerHolder] hands out: the seven [BufferSettings] values under their names, in
 * the constructor's order; each is required.
 */
object BufferSettingsSerializer : ed.b_2<BufferSettings> {
    /**
     * The element order here fixes the indices 0 to 6 that serialize and deserialize both use.
     * Moving an element shifts every later index.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.sysalin.tv.data.local.BufferSettings") {
        element<Int>("minBufferMs")
        element<Int>("maxBufferMs")
        // Index 2 is the only Boolean element, so it is written with encodeBooleanElement and cast
        // to Boolean on read.
        element<Boolean>("retainBackBufferFromKeyframe")
        element<Int>("bufferForPlaybackMs")
        element<Int>("bufferForPlaybackAfterRebufferMs")
        element<Int>("targetBufferSizeMb")
        element<Int>("backBufferDurationMs")
    }

    /**
     * Each encode call passes its field's descriptor index. A wrong index would store a value
     * under another field's name.
     */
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
        // The set names index 2, the Boolean element. Each value returned below is cast to the
        // type its index holds.
        val required = decodeRequiredElements(descriptor, setOf(2))
        BufferSettings(
            required(0) as Int,
            required(1) as Int,
            required(2) as Boolean,
            required(3) as Int,
            required(4) as Int,
            required(5) as Int,
            required(6) as Int,
        )
    }
}
