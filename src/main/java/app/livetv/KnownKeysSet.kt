/*
 * Read-only set view over LiveTvUserStore.knownKeys. The membership test first strips every
 * legacyKeyRegex match from the candidate, so a key in legacy form counts as known. Size and
 * iteration use knownKeys as it is.
 */
package app.livetv

class KnownKeysSet : AbstractSet<String>() {
    override fun contains(element: String): Boolean {
        return LiveTvUserStore.knownKeys.contains(LiveTvUserStore.legacyKeyRegex.replace(element, ""))
    }

    override val size: Int
        get() = LiveTvUserStore.knownKeys.size

    override fun iterator(): Iterator<String> {
        return LiveTvUserStore.knownKeys.iterator()
    }
}
