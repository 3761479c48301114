/*
 * Converts IxrivoHistoryItemDto to and from an eight-element structure through the
 * kotlinx.serialization encoder and decoder APIs, using the element names in the descriptor as
 * keys. When deserializing, it reads elements in whatever order the decoder reports them, records
 * each one seen as a bit in a mask, and passes that mask with the decoded values to the DTO
 * constructor. When serializing, it writes each property only when the property differs from its
 * default or the encoder asks for defaults. The two list elements reuse the serializers held in
 * IxrivoHistoryItemDto.lazyChildSerializers, so their positions 5 and 6 must stay in step with the
 * descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")
package ixrivo

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonObject
import kotlin.collections.emptyList

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object IxrivoHistoryItemDtoSerializer : GeneratedSerializer<IxrivoHistoryItemDto> {
    /**
     * The element indices set here are the ones every when branch and encode call below refers to,
     * and each element is registered as optional, so a missing key is not an error in itself.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.sysalin.tv.data.ixrivo.IxrivoHistoryItemDto",
        this,
        8,
    ).also { generated ->
        generated.addElement("title", true)
        generated.addElement("year", true)
        generated.addElement("ids", true)
        // The key watched_at maps to the watchedAt property at index 3.
        generated.addElement("watched_at", true)
        generated.addElement("status", true)
        generated.addElement("episodes", true)
        generated.addElement("seasons", true)
        generated.addElement("use_tvdb_anime_seasons", true)
    }

    /**
     * Array order must match the descriptor indices; slots 5 and 6 reuse the list serializers held
     * by IxrivoHistoryItemDto.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazies = IxrivoHistoryItemDto.lazyChildSerializers
        return arrayOf(
            String.serializer().nullable,
            Int.serializer().nullable,
            JsonObject.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            lazies[5].value,
            lazies[6].value,
            Boolean.serializer(),
        )
    }

    /**
     * The unchecked casts narrow the shared list serializers to the element types of episodes and
     * seasons.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): IxrivoHistoryItemDto {
        val description = descriptor
        val composite = decoder.beginStructure(description)
        val lazies = IxrivoHistoryItemDto.lazyChildSerializers
        var title: String? = null
        // Bit n marks element index n as present; for input {"year":2020,"episodes":[1,2]} the
        // loop sets 2 and 0x20, which gives 0x22.
        var seenMask = 0
        var year: Int? = null
        var ids: JsonObject? = null
        var watchedAt: String? = null
        var status: String? = null
        var useTvdbAnimeSeasons = false
        var episodes: List<Int>? = null
        var seasons: List<String>? = null
        var reading = true
        while (reading) {
            // decodeElementIndex yields the next element's index, or -1 once the structure has no
            // more elements; any other index outside 0 to 7 reaches the else branch and throws
            // UnknownFieldException.
            val index = composite.decodeElementIndex(description)
            when (index) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    seenMask = (seenMask or 1)
                    // The current value is passed in as the previous value, so a key that appears
                    // twice leaves the one decoded last.
                    title = composite.decodeNullableSerializableElement(description, 0, String.serializer(), title)
                }
                1 -> {
                    seenMask = (seenMask or 2)
                    year = composite.decodeNullableSerializableElement(description, 1, Int.serializer(), year)
                }
                2 -> {
                    seenMask = (seenMask or 4)
                    ids = composite.decodeNullableSerializableElement(description, 2, JsonObject.serializer(), ids)
                }
                3 -> {
                    seenMask = (seenMask or 8)
                    watchedAt = composite.decodeNullableSerializableElement(description, 3, String.serializer(), watchedAt)
                }
                4 -> {
                    seenMask = (seenMask or 0x10)
                    status = composite.decodeNullableSerializableElement(description, 4, String.serializer(), status)
                }
                5 -> {
                    seenMask = (seenMask or 0x20)
                    episodes = composite.decodeSerializableElement(description, 5, lazies[5].value as DeserializationStrategy<List<Int>>, episodes)
                }
                6 -> {
                    seenMask = (seenMask or 0x40)
                    seasons = composite.decodeSerializableElement(description, 6, lazies[6].value as DeserializationStrategy<List<String>>, seasons)
                }
                7 -> {
                    // Index 7 is read as a primitive boolean; when its key is absent,
                    // useTvdbAnimeSeasons keeps its initial false.
                    useTvdbAnimeSeasons = composite.decodeBooleanElement(description, 7)
                    seenMask = (seenMask or 0x80)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the loop so the decoder consumes the end of the structure
        // before the DTO is built.
        composite.endStructure(description)
        // Elements that never appeared are passed as their initial null or false, and seenMask
        // records which ones actually appeared.
        return IxrivoHistoryItemDto(seenMask, title, year, ids, watchedAt, status, episodes, seasons, useTvdbAnimeSeasons)
    }

    /**
     * Each element below is skipped when it equals its default (null for indices 0 to 4, an empty
     * list for 5 and 6, false for 7) unless shouldEncodeElementDefault returns true; with defaults
     * off, a DTO that has only title set encodes just the title element.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: IxrivoHistoryItemDto) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        val lazies = IxrivoHistoryItemDto.lazyChildSerializers
        if (composite.shouldEncodeElementDefault(desc, 0) || (value.title != null)) {
            composite.encodeNullableSerializableElement(desc, 0, String.serializer(), value.title)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || (value.year != null)) {
            composite.encodeNullableSerializableElement(desc, 1, Int.serializer(), value.year)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || (value.ids != null)) {
            composite.encodeNullableSerializableElement(desc, 2, JsonObject.serializer(), value.ids)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || (value.watchedAt != null)) {
            composite.encodeNullableSerializableElement(desc, 3, String.serializer(), value.watchedAt)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || (value.status != null)) {
            composite.encodeNullableSerializableElement(desc, 4, String.serializer(), value.status)
        }
        // The check uses list equality, so any empty list is omitted, not only the emptyList
        // instance.
        if (composite.shouldEncodeElementDefault(desc, 5) || (value.episodes != emptyList<Any?>())) {
            composite.encodeSerializableElement(desc, 5, lazies[5].value as SerializationStrategy<List<Int>>, value.episodes)
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || (value.seasons != emptyList<Any?>())) {
            composite.encodeSerializableElement(desc, 6, lazies[6].value as SerializationStrategy<List<String>>, value.seasons)
        }
        // false counts as the default here, so only true is written unless the encoder asks for
        // defaults.
        if (composite.shouldEncodeElementDefault(desc, 7) || value.useTvdbAnimeSeasons) {
            composite.encodeBooleanElement(desc, 7, value.useTvdbAnimeSeasons)
        }
        composite.endStructure(desc)
    }
}
