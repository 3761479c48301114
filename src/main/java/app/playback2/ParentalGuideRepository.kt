package app.playback2

/** Parental guide lookups for the player details panel (parentalGuideRepository); no member is called yet. */
class ParentalGuideRepository
