package app.home3

import app.cards.CardContent

data class ContinueWatchingEntry(val item: ContentItem) : CardContent() {
    /**
     * Prints the ContinueWatching label instead of the class name.
     */
    override fun toString(): String = "ContinueWatching(item=$item)"
}
