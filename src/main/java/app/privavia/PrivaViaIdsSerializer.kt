/*
 * Reads and writes the five external ids of a PrivaViaIds through kotlinx.serialization. Element
 * indices 0 to 4 are fixed by the descriptor and used in the same order by childSerializers,
 * deserialize and serialize, so a reorder in one place must be made in all of them. Decoding fills
 * one nullable local per index and builds the object from those locals. Encoding writes each id
 * only when it is set or when the format wants defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.privavia

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Every element is optional and nullable, so an empty object decodes to PrivaViaIds with all five
 * ids null.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PrivaViaIdsSerializer : GeneratedSerializer<PrivaViaIds> {
    /**
     * Each addElement passes true, so any subset of the five names, including none, is accepted,
     * and deserialize has no required-field check.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sysalin.tv.data.privavia.PrivaViaIds",
        this,
        5,
    ).apply {
        addElement("imdb", true)
        addElement("tmdb", true)
        addElement("tvdb", true)
        addElement("trakt", true)
        addElement("privavia", true)
    }
    /**
     * imdb and privavia are strings, while tmdb, tvdb and trakt are Longs. The order must match
     * descriptor indices 0 to 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer().nullable,
        Long.serializer().nullable,
        Long.serializer().nullable,
        Long.serializer().nullable,
        String.serializer().nullable,
    )
    /**
     * Keys may come in any order, and the loop ends at DECODE_DONE. Each index decodes through the
     * nullable path, so an explicit null and a missing key both leave that id null. If a key
     * repeats, the value decoded last is the one kept.
     */
    override fun deserialize(decoder: Decoder): PrivaViaIds {
        var mask0 = 0
        val localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        var local0: String? = null
        var local1: Long? = null
        var local2: Long? = null
        var local3: Long? = null
        var local4: String? = null
        var input = true
        while (input) {
            // Any index outside 0 to 4 throws SerializationException instead of being skipped.
            when (val index = composite.decodeElementIndex(localDescriptor)) {
                DECODE_DONE -> input = false
                0 -> {
                    local0 = composite.decodeNullableSerializableElement(
                        localDescriptor, 0, String.serializer(), local0,
                    ) as String?
                    mask0 = mask0 or (1 shl 0)
                }
                1 -> {
                    local1 = composite.decodeNullableSerializableElement(
                        localDescriptor, 1, Long.serializer(), local1,
                    ) as Long?
                    mask0 = mask0 or (1 shl 1)
                }
                2 -> {
                    local2 = composite.decodeNullableSerializableElement(
                        localDescriptor, 2, Long.serializer(), local2,
                    ) as Long?
                    mask0 = mask0 or (1 shl 2)
                }
                3 -> {
                    local3 = composite.decodeNullableSerializableElement(
                        localDescriptor, 3, Long.serializer(), local3,
                    ) as Long?
                    mask0 = mask0 or (1 shl 3)
                }
                4 -> {
                    local4 = composite.decodeNullableSerializableElement(
                        localDescriptor, 4, String.serializer(), local4,
                    ) as String?
                    mask0 = mask0 or (1 shl 4)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        composite.endStructure(localDescriptor)
        // The locals are passed positionally in descriptor order, so the constructor's parameter
        // order has to line up with indices 0 to 4 for each id to land in the right property.
        return PrivaViaIds(local0, local1, local2, local3, local4)
    }

    /**
     * Each id follows the same rule: it is written when the format requests defaults or when it is
     * non-null. With defaults skipped, a value with only imdb and tmdb set writes just those two
     * elements, and an all-null value writes an empty structure.
     */
    override fun serialize(encoder: Encoder, value: PrivaViaIds) {
        val localDescriptor = descriptor
        val composite = encoder.beginStructure(localDescriptor)
        val shouldEncode0 = composite.shouldEncodeElementDefault(
            localDescriptor, 0,
        ) || value.imdb != null
        if (shouldEncode0) composite.encodeNullableSerializableElement(
            localDescriptor, 0, String.serializer(), value.imdb,
        )
        val shouldEncode1 = composite.shouldEncodeElementDefault(
            localDescriptor, 1,
        ) || value.tmdb != null
        if (shouldEncode1) composite.encodeNullableSerializableElement(
            localDescriptor, 1, Long.serializer(), value.tmdb,
        )
        val shouldEncode2 = composite.shouldEncodeElementDefault(
            localDescriptor, 2,
        ) || value.tvdb != null
        if (shouldEncode2) composite.encodeNullableSerializableElement(
            localDescriptor, 2, Long.serializer(), value.tvdb,
        )
        val shouldEncode3 = composite.shouldEncodeElementDefault(
            localDescriptor, 3,
        ) || value.trakt != null
        if (shouldEncode3) composite.encodeNullableSerializableElement(
            localDescriptor, 3, Long.serializer(), value.trakt,
        )
        val shouldEncode4 =
            composite.shouldEncodeElementDefault(localDescriptor, 4) || value.privavia != null
        if (shouldEncode4) composite.encodeNullableSerializableElement(
            localDescriptor, 4, String.serializer(), value.privavia,
        )
        // endStructure closes the object opened by beginStructure, even when nothing was written
        // inside it.
        composite.endStructure(localDescriptor)
    }
}
