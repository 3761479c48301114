package app.player

/**
 * A remembered internal track of the stream: what the player matches a later stream's tracks on
 * (the same fields TrackPreferenceDataStore persists as sub_lang / sub_name / sub_track_id /
 * sub_is_forced, and audio_lang / audio_name / audio_track_id). [InternalTrack] wraps one as a
 * subtitle choice; [TrackPreference.audio] holds the audio one.
 */
data class MediaTrack(
    val language: String?,
    val name: String?,
    val trackId: String?,
    val isForced: Boolean = false,
)
