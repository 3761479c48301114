package app.livetv

class KnownKeysSet : AbstractSet<String>() {
    override fun contains(element: String): Boolean {
        // Keys that differ from a known key only by legacyKeyRegex matches also count as
        // contained.
        return ChannelStore2.knownKeys.contains(ChannelStore2.legacyKeyRegex.replace(element, ""))
    }

    override val size: Int
        get() = ChannelStore2.knownKeys.size

    override fun iterator(): Iterator<String> {
        return ChannelStore2.knownKeys.iterator()
    }
}
