package links

/** A link entry: its [value] goes to the first target (ordinal 0) or the second (ordinal 1). */
class SourceEntry(val value: String, val type: Target) {
    enum class Target { FIRST, SECOND }
}
