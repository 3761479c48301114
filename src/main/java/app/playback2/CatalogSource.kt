package app.playback2

/** The Trakt episode mapping service the player is given (traktEpisodeMappingService); no member is called yet. */
class CatalogSource
