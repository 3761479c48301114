/*
 * Converts PrivaViaWatchedRecord through kotlinx.serialization using eight elements. type, media
 * and watchedAt are required, while season, episode, episodeTitle and the two episode ids are
 * optional and nullable. The descriptor, childSerializers, deserialize and serialize all share the
 * index order 0 to 7. The serializer for type is taken from slot 0 of
 * PrivaViaWatchedRecord.lazyChildSerializers wherever it is needed, and media goes through
 * PrivaViaMediaSerializer. Decoding collects seen indices in a bit mask and rejects input that
 * lacks any required element before the record is built.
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PrivaViaWatchedRecordSerializer : GeneratedSerializer<PrivaViaWatchedRecord> {
    /**
     * addElement gets false as its isOptional flag for the first three elements only, and the 0x7
     * mask check in deserialize is what enforces that rule.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sysalin.tv.data.privavia.PrivaViaWatchedRecord",
        this,
        8,
    ).apply {
        addElement("type", false)
        addElement("media", false)
        addElement("watchedAt", false)
        addElement("season", true)
        addElement("episode", true)
        addElement("episodeTitle", true)
        addElement("episodeTmdbId", true)
        addElement("episodeTvdbId", true)
    }
    /**
     * The order must match descriptor indices 0 to 7. Slot 0 is read from lazyChildSerializers
     * with !!, so that slot must be non-null or this throws NullPointerException. Index 2 is a
     * non-null String, unlike the nullable serializers that follow it.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        PrivaViaWatchedRecord.lazyChildSerializers[0]!!.value,
        PrivaViaMediaSerializer,
        String.serializer(),
        Int.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable,
        Long.serializer().nullable,
        Long.serializer().nullable,
    )
    override fun deserialize(decoder: Decoder): PrivaViaWatchedRecord {
        var mask0 = 0
        val localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        // The lazy array is read once before the loop, and only its slot 0 is used.
        val serializableCollectionCallbacks = PrivaViaWatchedRecord.lazyChildSerializers
        var local0: MediaType? = null
        var local1: PrivaViaMedia? = null
        var local2: String? = null
        var local3: Int? = null
        var local4: Int? = null
        var local5: String? = null
        var local6: Long? = null
        var local7: Long? = null
        // The labelled loop exits on DECODE_DONE. Every other index sets bit n of mask0, so input
        // carrying all eight keys ends with mask0 = 0xFF.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(localDescriptor)) {
                DECODE_DONE -> break@loop
                0 -> {
                    local0 = composite.decodeSerializableElement(
                        localDescriptor,
                        0,
                        serializableCollectionCallbacks[0]!!.value,
                        local0,
                    ) as MediaType
                    mask0 = mask0 or (1 shl 0)
                }
                1 -> {
                    local1 = composite.decodeSerializableElement(
                        localDescriptor, 1, PrivaViaMediaSerializer, local1,
                    ) as PrivaViaMedia
                    mask0 = mask0 or (1 shl 1)
                }
                2 -> {
                    // watchedAt is decoded as a plain string, unlike episodeTitle at index 5, so
                    // it has no null value to fall back on.
                    local2 = composite.decodeStringElement(localDescriptor, 2)
                    mask0 = mask0 or (1 shl 2)
                }
                3 -> {
                    local3 = composite.decodeNullableSerializableElement(
                        localDescriptor, 3, Int.serializer(), local3,
                    ) as Int?
                    mask0 = mask0 or (1 shl 3)
                }
                4 -> {
                    local4 = composite.decodeNullableSerializableElement(
                        localDescriptor, 4, Int.serializer(), local4,
                    ) as Int?
                    mask0 = mask0 or (1 shl 4)
                }
                5 -> {
                    local5 = composite.decodeNullableSerializableElement(
                        localDescriptor, 5, String.serializer(), local5,
                    ) as String?
                    mask0 = mask0 or (1 shl 5)
                }
                6 -> {
                    local6 = composite.decodeNullableSerializableElement(
                        localDescriptor, 6, Long.serializer(), local6,
                    ) as Long?
                    mask0 = mask0 or (1 shl 6)
                }
                7 -> {
                    local7 = composite.decodeNullableSerializableElement(
                        localDescriptor, 7, Long.serializer(), local7,
                    ) as Long?
                    mask0 = mask0 or (1 shl 7)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // The structure is closed before the required-field check. For example, input with type
        // and media but no watchedAt gives mask0 = 3, and 3 and 0x7 = 3, which differs from 7, so
        // decoding throws a missing-field error.
        composite.endStructure(localDescriptor)
        // type, media and watchedAt are required
        if ((mask0 and 0x7) != 0x7) throwMissingFieldException(mask0, 0x7, localDescriptor)
        // Bits 0 to 2 are set once the check passes, so local0, local1 and local2 hold decoded
        // values and these !! cannot throw. The five optional locals stay null when their keys
        // were absent.
        return PrivaViaWatchedRecord(local0!!, local1!!, local2!!, local3, local4, local5, local6, local7)
    }

    override fun serialize(encoder: Encoder, value: PrivaViaWatchedRecord) {
        val localDescriptor = descriptor
        val composite = encoder.beginStructure(localDescriptor)
        // The lazy slot is cast unchecked to KSerializer<MediaType> because
        // encodeSerializableElement needs a serializer typed to value.type.
        @Suppress("UNCHECKED_CAST")
        composite.encodeSerializableElement(
            localDescriptor,
            0,
            PrivaViaWatchedRecord.lazyChildSerializers[0]!!.value as KSerializer<MediaType>,
            value.type,
        )
        composite.encodeSerializableElement(
            localDescriptor, 1, PrivaViaMediaSerializer, value.media,
        )
        // watchedAt is always written, like type and media, because required elements have no
        // default to skip.
        composite.encodeStringElement(localDescriptor, 2, value.watchedAt)
        // Each optional element from here on is written when the format asks for defaults or when
        // its value is non-null. With defaults skipped, a record whose five optional fields are
        // null writes only type, media and watchedAt.
        val shouldEncode3 = composite.shouldEncodeElementDefault(
            localDescriptor, 3,
        ) || value.season != null
        if (shouldEncode3) composite.encodeNullableSerializableElement(
            localDescriptor, 3, Int.serializer(), value.season,
        )
        val shouldEncode4 = composite.shouldEncodeElementDefault(
            localDescriptor, 4,
        ) || value.episode != null
        if (shouldEncode4) composite.encodeNullableSerializableElement(
            localDescriptor, 4, Int.serializer(), value.episode,
        )
        val shouldEncode5 = composite.shouldEncodeElementDefault(
            localDescriptor, 5,
        ) || value.episodeTitle != null
        if (shouldEncode5) composite.encodeNullableSerializableElement(
            localDescriptor, 5, String.serializer(), value.episodeTitle,
        )
        val shouldEncode6 = composite.shouldEncodeElementDefault(
            localDescriptor, 6,
        ) || value.episodeTmdbId != null
        if (shouldEncode6) composite.encodeNullableSerializableElement(
            localDescriptor, 6, Long.serializer(), value.episodeTmdbId,
        )
        val shouldEncode7 = composite.shouldEncodeElementDefault(
            localDescriptor, 7,
        ) || value.episodeTvdbId != null
        if (shouldEncode7) composite.encodeNullableSerializableElement(
            localDescriptor, 7, Long.serializer(), value.episodeTvdbId,
        )
        // Closes the structure after the last element is written, pairing with beginStructure
        // above.
        composite.endStructure(localDescriptor)
    }
}
