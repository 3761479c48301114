package watchnext

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import com.sysalin.tv.domain.model.WatchProgress

/**
 * Builds the Watch Next rows for watch progress and reads and deletes this app's rows in the TV
 * provider. A row is keyed by [idFor] (stored as the internal provider id), one row per content.
 */
class ProgramBuilder(val context: Context) {

    companion object {
        /** The key of a progress: its content id, so every episode of a show shares one row. */
        @JvmStatic
        fun idFor(progress: WatchProgress): String = progress.contentId
    }

    fun key(progress: WatchProgress): String = idFor(progress)

    fun build(progress: WatchProgress): WatchNextProgram = toRecord(progress)

    fun toRecord(progress: WatchProgress): WatchNextProgram {
        val isEpisode = progress.contentType != "movie" && progress.season != null && progress.episode != null
        val builder = WatchNextProgram.Builder()
            .setType(if (isEpisode) TvContractCompat.WatchNextPrograms.TYPE_TV_EPISODE else TvContractCompat.WatchNextPrograms.TYPE_MOVIE)
            .setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
            .setTitle(progress.name)
            .setLastPlaybackPositionMillis(progress.position.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt())
            .setDurationMillis(progress.duration.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt())
            .setLastEngagementTimeUtcMillis(if (progress.lastWatched > 0L) progress.lastWatched else System.currentTimeMillis())
            .setInternalProviderId(idFor(progress))
        // The wide image suits the Watch Next row; the poster is used when there is no backdrop.
        (progress.backdrop ?: progress.poster)?.let { builder.setPosterArtUri(Uri.parse(it)) }
        if (isEpisode) {
            builder.setSeasonNumber(progress.season!!)
            builder.setEpisodeNumber(progress.episode!!)
            builder.setEpisodeTitle(progress.episodeTitle)
        }
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { intent ->
            // The extras the start reads (MainRootState, IntentEffect): the row opens its video's streams.
            intent.putExtra("contentId", progress.contentId).putExtra("contentType", progress.contentType)
                .putExtra("videoId", progress.videoId).putExtra("name", progress.name).putExtra("poster", progress.poster)
                .putExtra("backdrop", progress.backdrop).putExtra("logo", progress.logo).putExtra("episodeTitle", progress.episodeTitle)
            progress.season?.let { intent.putExtra("season", it) }
            progress.episode?.let { intent.putExtra("episode", it) }
            builder.setIntentUri(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)))
        }
        return builder.build()
    }

    /** Replaces the row stored under [programId] with [record]. */
    fun publish(record: WatchNextProgram, programId: String) {
        delete(programId)
        context.contentResolver.insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, record.toContentValues())
    }

    /** Deletes the row stored under [id]; nothing happens when there is none. */
    fun delete(id: String) {
        val rowId = findId(id) ?: return
        context.contentResolver.delete(TvContractCompat.buildWatchNextProgramUri(rowId), null, null)
    }

    /** The keys of all rows this app has in the provider. */
    fun ids(): Set<String> = rows().map { it.key }.toSet()

    /** The provider row id of the row stored under [id], or null. */
    fun findId(id: String): Long? = rows().firstOrNull { it.key == id }?.rowId

    /** Deletes the least recently watched rows until at most [max] remain. */
    fun trim(max: Int) {
        val all = rows()
        if (all.size <= max) return
        all.sortedBy { it.lastEngagement }.take(all.size - max).forEach { row ->
            context.contentResolver.delete(ContentUris.withAppendedId(TvContractCompat.WatchNextPrograms.CONTENT_URI, row.rowId), null, null)
        }
    }

    private class Row(val rowId: Long, val key: String, val lastEngagement: Long)

    private fun rows(): List<Row> {
        val projection = arrayOf(
            TvContractCompat.WatchNextPrograms._ID,
            TvContractCompat.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID,
            TvContractCompat.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS
        )
        val cursor = context.contentResolver.query(TvContractCompat.WatchNextPrograms.CONTENT_URI, projection, null, null, null)
            ?: return emptyList()
        val rows = ArrayList<Row>()
        cursor.use {
            while (it.moveToNext()) {
                // Rows without an internal provider id are not this manager's.
                val key = it.getString(1) ?: continue
                rows.add(Row(it.getLong(0), key, if (it.isNull(2)) 0L else it.getLong(2)))
            }
        }
        return rows
    }
}
