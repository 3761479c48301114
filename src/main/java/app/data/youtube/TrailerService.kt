package app.data.youtube

/** Finds trailers for the player details panel (trailerService); no member is called yet. */
class TrailerService
