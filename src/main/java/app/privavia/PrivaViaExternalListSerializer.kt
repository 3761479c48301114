/*
 * Reads and writes PrivaViaExternalList as a five-element structure: id, name, and the optional
 * source, mediaType and updatedAt. The descriptor fixes each element's name and index.
 * childSerializers gives one serializer per index in the same order, and deserialize and serialize
 * both address elements by those indices. Decoding collects whatever elements appear, in any
 * order, and passes a presence bit mask to the constructor along with the values. Encoding always
 * writes id and name, and skips a null optional field unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "UNCHECKED_CAST")
package app.privavia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PrivaViaExternalListSerializer : GeneratedSerializer<PrivaViaExternalList> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.sysalin.tv.data.privavia.PrivaViaExternalList", this, 5).also {
            it.addElement("id", isOptional = false)
            it.addElement("name", isOptional = false)
            it.addElement("source", isOptional = true)
            it.addElement("mediaType", isOptional = true)
            it.addElement("updatedAt", isOptional = true)
        }

    /**
     * The MediaType serializer comes from slot 3 of the class's lazy serializer array, the same
     * slot that deserialize and serialize read. It is made nullable to match the optional field.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LongSerializer,
            StringSerializer,
            StringSerializer.nullable,
            (PrivaViaExternalList.lazyChildSerializers[3].value as KSerializer<MediaType>).nullable,
            StringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): PrivaViaExternalList {
        val descriptor = this.descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        val arrayOfKSerializer = PrivaViaExternalList.lazyChildSerializers
        // Bit mask of the elements that were present in the input
        var decodeElementIndex = 0
        var id = 0L
        var str: String? = null
        var str2: String? = null
        var mediaType: MediaType? = null
        var str3: String? = null
        while (true) {
            // Elements arrive in input order, not declaration order, and -1 marks the end of the
            // structure.
            val i = beginStructure.decodeElementIndex(descriptor)
            if (i == -1) break
            if (i == 0) {
                id = beginStructure.decodeLongElement(descriptor, 0)
                // Each branch sets its own bit. For example, input holding id, name and mediaType
                // gives 0x1 or 0x2 or 0x8 = 0xB, while absent optional fields keep their null
                // starting values.
                decodeElementIndex = decodeElementIndex or 0x1
            } else if (i == 1) {
                str = beginStructure.decodeStringElement(descriptor, 1)
                decodeElementIndex = decodeElementIndex or 0x2
            } else if (i == 2) {
                str2 = beginStructure.decodeNullableSerializableElement(descriptor, 2, StringSerializer, str2)
                decodeElementIndex = decodeElementIndex or 0x4
            } else if (i == 3) {
                mediaType = beginStructure.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    arrayOfKSerializer[3].value as KSerializer<MediaType>,
                    mediaType,
                )
                decodeElementIndex = decodeElementIndex or 0x8
            } else {
                // Any index outside 0 to 4 throws instead of being skipped.
                if (i != 4) throw UnknownFieldException(i)
                str3 = beginStructure.decodeNullableSerializableElement(descriptor, 4, StringSerializer, str3)
                decodeElementIndex = decodeElementIndex or 0x10
            }
        }
        beginStructure.endStructure(descriptor)
        return PrivaViaExternalList(decodeElementIndex, id, str, str2, mediaType, str3)
    }

    override fun serialize(encoder: Encoder, value: PrivaViaExternalList) {
        val descriptor = this.descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        val kv = PrivaViaExternalList.lazyChildSerializers
        val id = value.id
        val updatedAt = value.updatedAt
        val mediaType = value.mediaType
        val source = value.source
        beginStructure.encodeLongElement(descriptor, 0, id)
        beginStructure.encodeStringElement(descriptor, 1, value.name)
        // An optional field is written when it is non-null or when the format requests defaults. A
        // null source with defaults turned off leaves the key out entirely.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || source != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, StringSerializer, source)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || mediaType != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 3, kv[3].value as KSerializer<MediaType>, mediaType)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || updatedAt != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 4, StringSerializer, updatedAt)
        }
        beginStructure.endStructure(descriptor)
    }
}
