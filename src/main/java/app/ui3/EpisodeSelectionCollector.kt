package app.ui3

/**
 * A guide title taken apart by parseTitle: the title without its quality and "new" markers, and
 * whether it carried them (an HD/live marker, a "new" marker).
 */
data class EpisodeSelectionCollector(val title: String, val hd: Boolean, val isNew: Boolean)
