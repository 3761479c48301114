package ixrivo

import app.library.ActionDto
import app.library.DispatchRequest
import app.library.MediaIdsDto
import app.library.MediaType
import com.sysalin.tv.data.remote.api.IxrivoApi
import com.sysalin.tv.data.remote.api.IxrivoScrobbleDto
import ixrivo2.IxrivoErrorCode
import ixrivo2.IxrivoException
import java.io.IOException
import java.util.Locale
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The Ixrivo scrobble sender (the adapter's mutationService): posts one scrobble with the signed-in
 * account's token. Signed out it fails with MISSING_CREDENTIALS, a refused token with
 * AUTHORIZATION_REVOKED, no connection with NETWORK_ERROR, any other refusal with INVALID_RESPONSE.
 */
class CastOrMoreLikeSection(
    private val authRepository: IxrivoAuthRepository,
    private val api: IxrivoApi,
) {
    suspend fun mutate(action: ActionDto, request: DispatchRequest): IxrivoScrobbleDto {
        val token = authRepository.tokens()?.access ?: throw IxrivoException(IxrivoErrorCode.MISSING_CREDENTIALS)
        val media = request.media
        val body = buildJsonObject {
            put("type", media.mediaType.name.lowercase(Locale.ROOT))
            media.imdbId?.let { put("imdb_id", it) }
            media.tmdbId?.let { put("tmdb_id", it) }
            media.title?.let { put("title", it) }
            media.seasonNumber?.let { put("season", it) }
            media.episodeNumber?.let { put("episode", it) }
            put("progress", request.progress)
        }.toString()
        val response = try {
            api.scrobble(token, action.value, body)
        } catch (e: IOException) {
            throw IxrivoException(IxrivoErrorCode.NETWORK_ERROR)
        }
        if (response.statusCode == 401 || response.statusCode == 403) throw IxrivoException(IxrivoErrorCode.AUTHORIZATION_REVOKED)
        return response.body?.takeIf { response.isSuccessful } ?: throw IxrivoException(IxrivoErrorCode.INVALID_RESPONSE)
    }
}

/**
 * Fills what the player did not know from the last sync: with no IMDb id, a watched entry of the
 * same kind and title (ignoring case) gives it; with no title, the entry of the same IMDb id gives it.
 */
fun enrichFromSnapshot(snapshot: IxrivoSyncSnapshot, media: MediaIdsDto): MediaIdsDto {
    val kind = if (media.mediaType == MediaType.MOVIE) "movie" else null
    fun sameKind(entry: IxrivoEntry) = if (kind != null) entry.mediaType == kind else entry.mediaType != "movie"
    var result = media
    if (result.imdbId.isNullOrBlank() && !result.title.isNullOrBlank()) {
        val match = snapshot.entries.firstOrNull { sameKind(it) && !it.imdbId.isNullOrBlank() && it.title.equals(result.title, ignoreCase = true) }
        if (match != null) result = result.copy(imdbId = match.imdbId)
    }
    if (result.title.isNullOrBlank() && !result.imdbId.isNullOrBlank()) {
        val match = snapshot.entries.firstOrNull { sameKind(it) && it.imdbId == result.imdbId && !it.title.isNullOrBlank() }
        if (match != null) result = result.copy(title = match.title)
    }
    return result
}

/** The ids as a scrobble sends them: blank ids and titles left out, the IMDb id trimmed. */
fun toScrobbleMedia(media: MediaIdsDto): MediaIdsDto =
    media.copy(
        imdbId = media.imdbId?.trim()?.takeIf { it.isNotEmpty() },
        title = media.title?.trim()?.takeIf { it.isNotEmpty() },
    )
