package ixrivo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject

/**
 * One title in an Ixrivo history answer: its [ids] as the service sends them, when it was watched,
 * its list [status], the watched [episodes] and [seasons]. Read and written by
 * [IxrivoHistoryItemDtoSerializer] (every element optional).
 */
@Serializable(with = IxrivoHistoryItemDtoSerializer::class)
data class IxrivoHistoryItemDto(
    val title: String? = null,
    val year: Int? = null,
    val ids: JsonObject? = null,
    val watchedAt: String? = null,
    val status: String? = null,
    val episodes: List<Int> = emptyList(),
    val seasons: List<String> = emptyList(),
    val useTvdbAnimeSeasons: Boolean = false,
) {
    /** The serializer's constructor: an element whose bit is not set in [seen] keeps its default. */
    constructor(
        seen: Int,
        title: String?,
        year: Int?,
        ids: JsonObject?,
        watchedAt: String?,
        status: String?,
        episodes: List<Int>?,
        seasons: List<String>?,
        useTvdbAnimeSeasons: Boolean,
    ) : this(
        title = if (seen and 0x01 != 0) title else null,
        year = if (seen and 0x02 != 0) year else null,
        ids = if (seen and 0x04 != 0) ids else null,
        watchedAt = if (seen and 0x08 != 0) watchedAt else null,
        status = if (seen and 0x10 != 0) status else null,
        episodes = if (seen and 0x20 != 0 && episodes != null) episodes else emptyList(),
        seasons = if (seen and 0x40 != 0 && seasons != null) seasons else emptyList(),
        useTvdbAnimeSeasons = if (seen and 0x80 != 0) useTvdbAnimeSeasons else false,
    )

    companion object {
        /** Each element's serializer by index, made once on first use (the lists are 5 and 6). */
        val lazyChildSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { String.serializer().nullable },
            lazy { Int.serializer().nullable },
            lazy { JsonObject.serializer().nullable },
            lazy { String.serializer().nullable },
            lazy { String.serializer().nullable },
            lazy { ListSerializer(Int.serializer()) },
            lazy { ListSerializer(String.serializer()) },
            lazy { Boolean.serializer() },
        )
    }
}
