/*
 * Turns the catalog entry found for a type and id into domain Video objects, or null when nothing
 * is found. It also builds an event handler that records the latest packed value.
 */
package app.home3

import com.sysalin.tv.domain.model.Video
import geometry.PackedFloats
import input.EffectHandler
import kotlin.jvm.internal.Ref

internal class CatalogMapper(
    private val homeViewModel: HomeViewModel
) : Function2<String, String, List<Video>?> {
    /**
     * A missing entry or a null video list gives null, not an empty list. A null title becomes an
     * empty string, and the other fields are copied across as they are.
     */
    override fun invoke(type: String, id: String): List<Video>? =
        homeViewModel.findByTypeAndId(id, type)?.videos?.map { v ->
            Video(
                id = v.id,
                title = v.title.orEmpty(),
                released = v.released,
                thumbnail = v.thumbnail,
                season = v.season,
                episode = v.episode,
                overview = v.overview,
                available = v.available
            )
        }
}

/** Handles each event and keeps the latest packed value in [latest]. */
internal fun trackingHandler(latest: Ref.LongRef): (EffectHandler, PackedFloats) -> Unit = { handler, amount ->
    handler.handle()
    latest.element = amount.packedValue
}
