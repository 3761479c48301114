package discover

/** A section of the discover screen; its id goes with a chosen title. */
data class DiscoverSection(val sectionId: String)
