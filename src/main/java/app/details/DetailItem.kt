package app.details

/** One item of a detail page's list; the primary one sorts before the others. */
data class DetailItem(val isPrimary: Boolean)
