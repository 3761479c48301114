package app.livetv

import app.ondemand.CatalogItem
import app.ondemand.LocalDatabase
import app.ondemand.VodKind
import app.recording.LiveTvRecorder
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finds what a live TV recording is: its title matched against the films, then the series, of the
 * on-demand catalogue kept in the local database, so the recordings screen can show that title's
 * artwork. Graph id 27.
 */
open class CatalogDescriptorSource(
    private val recorder: LiveTvRecorder,
    private val database: LocalDatabase,
) {
    /** A recording's match: [type] "movie" or "series", and the catalogue item as a card. */
    data class Descriptor(val type: String, val item: MetaPreview)

    /** The match of recording [id], or null when the recording or its title is unknown. */
    open suspend fun resolveDescriptor(id: String): Descriptor? = withContext(Dispatchers.IO) {
        val recording = recorder.recordingsFlow.value.firstOrNull { it.id == id } ?: return@withContext null
        for (type in listOf(VodKind.MOVIE, VodKind.SERIES)) {
            val match = runCatching { database.searchByNormalized(type, recording.title, emptySet(), 1) }
                .getOrNull()?.firstOrNull() ?: continue
            return@withContext Descriptor(type.key, preview(match))
        }
        null
    }

    private fun preview(item: CatalogItem): MetaPreview = MetaPreview(
        // The TMDB id when the panel gives one, so the TMDB artwork can be looked up with it.
        id = item.tmdbId?.takeIf { it.isNotBlank() }?.let { "tmdb:$it" } ?: item.key(),
        type = if (item.type == VodKind.MOVIE) ContentType.MOVIE else ContentType.SERIES,
        name = item.name,
        poster = item.icon,
        background = item.icon,
        releaseInfo = item.year?.toString(),
    )
}
