package mapper

import com.sysalin.tv.data.remote.api.AddonMetaDto
import com.sysalin.tv.data.remote.api.toMeta
import com.sysalin.tv.domain.model.Meta

/** Addon meta answers as the domain [Meta]. */
object MetaDtoMapper {
    /**
     * The meta of [dto]; an episode the addon sent without a title is called "[episodeLabel] N"
     * (its episode number), or just [episodeLabel] when it has none.
     */
    fun toDomain(dto: AddonMetaDto, episodeLabel: String): Meta {
        val meta = dto.toMeta()
        return meta.copy(
            videos = meta.videos.map { video ->
                if (video.title.isNotBlank()) video
                else video.copy(title = listOfNotNull(episodeLabel, video.episode?.toString()).joinToString(" "))
            },
        )
    }
}
