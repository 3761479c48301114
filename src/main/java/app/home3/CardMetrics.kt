package app.home3

/** Card measures the home's image loading reads. */
object CardMetrics {
    /**
     * The size (dp) of [item]'s card image in a catalog row: the row's card width and height
     * (CardImageLoader's third and fourth floats, which ContinueWatchingEmitter keeps as cardWidth and
     * cardHeight). The loaded flag, peek and top offset are passed and not used.
     */
    @Suppress("UNUSED_PARAMETER")
    fun metricsFor(item: CatalogItem, isLoaded: Boolean, cardWidth: Float, cardHeight: Float, peekStart: Float, top: Float): CardMetrics2 =
        CardMetrics2(cardWidth, cardHeight)
}
