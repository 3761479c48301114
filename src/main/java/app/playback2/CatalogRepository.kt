package app.playback2

/** The skip-intro segment repository the player is given (skipIntroRepository); no member is called yet. */
class CatalogRepository
