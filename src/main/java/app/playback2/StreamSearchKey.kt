package app.playback2

/**
 * Identifies one stream search by profile, content type, video id, optional season and episode,
 * and source configuration. Equality compares all six fields, so keys that differ in any one of
 * them are unequal. hashCode starts from profileId and, for each later field, multiplies by 31 and
 * adds that field's hash, counting a null season or episode as 0. For example, profileId 1 starts
 * at 1, then becomes 31 plus the hash of type. toString prints the key under the name
 * StreamSearchRequestKey.
 */
public data class StreamSearchKey(val profileId: Int, val type: String, val videoId: String, val season: Int?, val episode: Int?, val sourceConfiguration: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamSearchKey) return false

        if (profileId != other.profileId) return false
        if (type != other.type) return false
        if (videoId != other.videoId) return false
        if (season != other.season) return false
        if (episode != other.episode) return false
        if (sourceConfiguration != other.sourceConfiguration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = profileId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + videoId.hashCode()
        result = 31 * result + (season?.hashCode() ?: 0)
        result = 31 * result + (episode?.hashCode() ?: 0)
        result = 31 * result + sourceConfiguration.hashCode()
        return result
    }

    override fun toString(): String = "StreamSearchRequestKey(profileId=$profileId, type=$type, videoId=$videoId, season=$season, episode=$episode, sourceConfiguration=$sourceConfiguration)"
}
