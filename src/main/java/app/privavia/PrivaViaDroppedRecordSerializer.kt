/*
 * Converts PrivaViaDroppedRecord to and from any kotlinx.serialization format. The descriptor
 * fixes element names and indices, and childSerializers lists one serializer per index in the same
 * order. deserialize and serialize walk those same indices. Decoding records each index it sees as
 * a bit in a mask, then checks the required bit before it builds the record. Encoding always
 * writes ids and writes season only when needed.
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
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Wire format for PrivaViaDroppedRecord: ids is required, and season is optional and nullable.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PrivaViaDroppedRecordSerializer : GeneratedSerializer<PrivaViaDroppedRecord> {
    /**
     * Index 0 is ids and index 1 is season. The second argument of addElement marks whether the
     * element may be absent, so only season may be left out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sysalin.tv.data.privavia.PrivaViaDroppedRecord",
        this,
        2,
    ).apply {
        addElement("ids", false)
        addElement("season", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        PrivaViaIdsSerializer,
        Int.serializer().nullable,
    )
    /**
     * Elements can arrive in any order the format gives. The loop runs until decodeElementIndex
     * returns DECODE_DONE, and mask0 gets bit n when index n is read. For example, input holding
     * only season leaves mask0 = 2, and 2 and 0x1 = 0, so the missing-field check throws.
     */
    override fun deserialize(decoder: Decoder): PrivaViaDroppedRecord {
        var mask0 = 0
        val localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        var local0: PrivaViaIds? = null
        var local1: Int? = null
        var input = true
        while (input) {
            when (val index = composite.decodeElementIndex(localDescriptor)) {
                DECODE_DONE -> input = false
                0 -> {
                    local0 = composite.decodeSerializableElement(
                        localDescriptor, 0, PrivaViaIdsSerializer, local0,
                    ) as PrivaViaIds
                    mask0 = mask0 or (1 shl 0)
                }
                1 -> {
                    local1 = composite.decodeNullableSerializableElement(
                        localDescriptor, 1, Int.serializer(), local1,
                    ) as Int?
                    mask0 = mask0 or (1 shl 1)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        composite.endStructure(localDescriptor)
        // ids is required
        if ((mask0 and 0x1) != 0x1) throwMissingFieldException(mask0, 0x1, localDescriptor)
        // The !! cannot fail here because the mask check passed, so index 0 was decoded into a
        // non-null PrivaViaIds. season stays null when its key is absent.
        return PrivaViaDroppedRecord(local0!!, local1)
    }

    override fun serialize(encoder: Encoder, value: PrivaViaDroppedRecord) {
        val localDescriptor = descriptor
        val composite = encoder.beginStructure(localDescriptor)
        composite.encodeSerializableElement(localDescriptor, 0, PrivaViaIdsSerializer, value.ids)
        // season is written when the format asks for defaults to be encoded or when it differs
        // from its null default. With a format that skips defaults, a null season leaves the key
        // out entirely.
        val shouldEncode1 = composite.shouldEncodeElementDefault(
            localDescriptor, 1,
        ) || value.season != null
        if (shouldEncode1) composite.encodeNullableSerializableElement(
            localDescriptor, 1, Int.serializer(), value.season,
        )
        composite.endStructure(localDescriptor)
    }
}
