/*
 * Gates playback of a Video on stream availability for meta. Each invoke asks
 * checker.hasStreamsFor: on false it shows a short toast, and on true it gathers fields from video
 * and meta and passes them to onPlay in one call. All three when branches are identical, so branch
 * does not change the result, and any edit must be repeated in each.
 */
package app.ui.detail

import android.content.Context
import android.widget.Toast
import app.stream.PlaybackAvailability
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.resolveContentLanguage

class VideoPlaybackHandler(
    private val checker: PlaybackAvailability,
    private val meta: Meta,
    private val context: Context,
    private val onPlay: Function14<String?, String?, String?, String?, String?, String?, String?, Int?, Int?, String?, Long?, Long?, Int?, String?, Unit>,
    private val branch: Int,
) : Function1<Video, Unit> {
    /**
     * branch is fixed per instance, and any value other than 0 or 1 takes the else arm.
     */
    override fun invoke(video: Video): Unit = when (branch) {
        0 -> {
            // Availability is checked with the content type and id from meta and the id and object
            // from video.
            if (!checker.hasStreamsFor(meta.apiType, video.id, meta.id, video)) {
                // On this path onPlay is never called, so no playback arguments are built.
                Toast.makeText(
                    context,
                    R.string.playback_unavailable_message,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val videoId: String? = video.id
                val contentType: String? = meta.apiType
                val contentId: String? = meta.id
                val contentName: String? = meta.name
                // The poster falls back to meta.poster only when video.thumbnail is null.
                val contentPoster: String? = video.thumbnail ?: meta.poster
                val contentBackdrop: String? = meta.backdropUrl
                val contentLogo: String? = meta.logo
                val season: Int? = video.season
                val episode: Int? = video.episode
                val videoTitle: String? = video.title
                val runtime: Int? = video.runtime
                // The language is derived from meta alone, not from the video.
                val contentLanguage: String? = resolveContentLanguage(meta)
                // The argument order must match the Function14 type parameters; the two Long?
                // slots, eleventh and twelfth, are always null here.
                onPlay(videoId, contentType, contentId, contentName, contentPoster, contentBackdrop, contentLogo, season, episode, videoTitle, null, null, runtime, contentLanguage)
            }
        }
        1 -> {
            if (!checker.hasStreamsFor(meta.apiType, video.id, meta.id, video)) {
                Toast.makeText(
                    context,
                    R.string.playback_unavailable_message,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val videoId: String? = video.id
                val contentType: String? = meta.apiType
                val contentId: String? = meta.id
                val contentName: String? = meta.name
                // Same fallback: video.thumbnail first, then meta.poster.
                val contentPoster: String? = video.thumbnail ?: meta.poster
                val contentBackdrop: String? = meta.backdropUrl
                val contentLogo: String? = meta.logo
                val season: Int? = video.season
                val episode: Int? = video.episode
                val videoTitle: String? = video.title
                val runtime: Int? = video.runtime
                val contentLanguage: String? = resolveContentLanguage(meta)
                // Same fourteen-argument order as the 0 branch, with both Long? slots null.
                onPlay(videoId, contentType, contentId, contentName, contentPoster, contentBackdrop, contentLogo, season, episode, videoTitle, null, null, runtime, contentLanguage)
            }
        }
        else -> {
            // The else arm repeats the availability check with the same arguments.
            if (!checker.hasStreamsFor(meta.apiType, video.id, meta.id, video)) {
                Toast.makeText(
                    context,
                    R.string.playback_unavailable_message,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val videoId: String? = video.id
                val contentType: String? = meta.apiType
                val contentId: String? = meta.id
                val contentName: String? = meta.name
                val contentPoster: String? = video.thumbnail ?: meta.poster
                val contentBackdrop: String? = meta.backdropUrl
                val contentLogo: String? = meta.logo
                val season: Int? = video.season
                val episode: Int? = video.episode
                val videoTitle: String? = video.title
                val runtime: Int? = video.runtime
                val contentLanguage: String? = resolveContentLanguage(meta)
                // Kept identical to the other arms; onPlay runs at most once per invoke.
                onPlay(videoId, contentType, contentId, contentName, contentPoster, contentBackdrop, contentLogo, season, episode, videoTitle, null, null, runtime, contentLanguage)
            }
        }
    }
}
