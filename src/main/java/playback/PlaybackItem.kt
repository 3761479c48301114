package playback

import app.playback.ExternalPlaybackSession

/**
 * The playback session handed to the external player tracker, built from the positional values the
 * library's cloud files use. [artwork] is unused (no artwork for cloud files); [profileId] is the
 * profile that started playback, which the tracker reads itself.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PlaybackItem(
    contentId: String,
    contentType: String,
    title: String,
    poster: String?,
    background: String?,
    logo: String?,
    videoId: String,
    season: Int?,
    episode: Int?,
    episodeTitle: String?,
    artwork: String?,
    profileId: Int,
): ExternalPlaybackSession = ExternalPlaybackSession(
    contentId, contentType, title, poster, background, logo, videoId, season, episode, episodeTitle,
)
