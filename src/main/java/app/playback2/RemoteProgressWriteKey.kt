/*
 * Pairs a profile id with a progress key as a value key, equal and hashed by both fields, so it
 * can index maps or sets.
 */
package app.playback2

class RemoteProgressWriteKey(
    val profileId: Int,
    val progressKey: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteProgressWriteKey) return false
        if (profileId != other.profileId) return false
        if (progressKey != other.progressKey) return false
        return true
    }

    override fun hashCode(): Int {
        var result = profileId.hashCode()
        // For profileId 3 and progressKey "a": 31 * 3 + 97 = 190.
        result = 31 * result + progressKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteProgressWriteKey(profileId=$profileId, progressKey=$progressKey)"
    }
}
