package update

/**
 * The release channel updates come from: STABLE takes only full releases, BETA takes prereleases
 * too.
 */
enum class UpdateChannel(val displayName: String) {
    STABLE("Stable"),
    BETA("Beta"),
}
