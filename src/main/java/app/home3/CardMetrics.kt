package app.home3

/** Card measures the home's image loading reads. */
object CardMetrics {
    /**
     * The size (dp) of [item]'s card image in a catalog row: the row's card width and height
     * (CardImageLoader's third and fourth floats, which ContinueWatchingEmitter keeps as cardWidth and
     * cardHeight). The loaded flag, peek and top offset are passed and not used.
     */
    @Suppress("UNUSED_PARAMETER")
    fun metricsFor(item: CatalogItem, isLoaded: Boolean, cardWidth: Float, cardHeight: Float, peekStart: Float, top: Float): CardImageSize =
        CardImageSize(cardWidth, cardHeight)

    /**
     * The release text of a title: its release info when it has text, else its release date
     * ([yearOnly]: just the date's year). The type is passed and not used.
     */
    @Suppress("UNUSED_PARAMETER")
    fun formatReleaseText(type: Any?, releaseInfo: String?, released: String?, yearOnly: Boolean): String? =
        releaseInfo?.takeIf { it.isNotBlank() }
            ?: released?.trim()?.takeIf { it.isNotEmpty() }?.let { if (yearOnly) it.take(4) else it }

    /** The first of [urls] that has text (the hero's backdrop, then its image, poster and the row's fallback). */
    fun resolveArtwork(vararg urls: String?): String? = urls.firstOrNull { !it.isNullOrBlank() }
}
