package app.lookup

import app.privavia.MediaType
import app.privavia.PrivaViaIds
import app.privavia.PrivaViaMedia
import app.privavia.PrivaViaSyncSnapshot

/** Finds the item a PrivaVia change is about in the synced [snapshot] (watched, then playback records). */
class MediaLookup(private val snapshot: PrivaViaSyncSnapshot) {
    /** The media of the first watched (else playback) record of [type] whose ids match [ids]. */
    fun find(type: MediaType, ids: PrivaViaIds): MediaMatch {
        val watched = snapshot.watched.firstOrNull { it.type == type && it.media.ids.matches(ids) }?.media
        val media = watched ?: snapshot.playback.firstOrNull { it.type == type && it.media.ids.matches(ids) }?.media
        return MediaMatch(media)
    }
}

/** What [MediaLookup.find] found: the snapshot's media, or none. */
class MediaMatch(val media: PrivaViaMedia?) {
    /** The found media with what it lacks taken from [reference]; [reference] itself when none was found. */
    fun mergedWith(reference: PrivaViaMedia): PrivaViaMedia {
        val found = media ?: return reference
        return found.copy(
            ids = PrivaViaIds(
                found.ids.imdb ?: reference.ids.imdb,
                found.ids.tmdb ?: reference.ids.tmdb,
                found.ids.tvdb ?: reference.ids.tvdb,
                found.ids.trakt ?: reference.ids.trakt,
                found.ids.privavia ?: reference.ids.privavia,
            ),
            title = found.title ?: reference.title,
            year = found.year ?: reference.year,
        )
    }
}
