package app.playback2

/** A contributor row of the supporters page: the name it is listed and keyed by, and its avatar. */
data class Contributor(val name: String, val avatarUrl: String? = null, val count: Int = 0, val profileUrl: String? = null) {
    val id: String get() = name
}

/** Orders contributors by their count, highest first. */
class ContributorComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValues((b as Contributor).count, (a as Contributor).count)
}

/** A sponsor row of the supporters page, listed and keyed by its label. */
data class ExternalLinkOption(val label: String) {
    val id: String get() = label
}

/** A supporter row of the supporters page, keyed by its `progress` text. */
data class ProgressUpdate(val progress: String) {
    val id: String get() = progress
}
