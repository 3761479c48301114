package app.home3

import app.cards.CardContent

data class ContinueWatchingEntry(val item: ContentItem) : CardContent() {
    /** The entry's title id and name, as the card click handler reads them. */
    val id: String get() = item.itemId()
    val name: String get() = when (item) {
        is InProgressItem -> item.progress.name
        is NextUpItem -> item.info.name
    }

    /**
     * Prints the ContinueWatching label instead of the class name.
     */
    override fun toString(): String = "ContinueWatching(item=$item)"
}
