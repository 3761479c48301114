package app.ui4

/** A poster's averaged colour toned as the artwork accents are (app.home3.adjustAccentTone). */
internal fun adjustPosterTone(color: Long): Long = app.home3.adjustAccentTone(color)
