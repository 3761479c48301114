package app.ui

/** A section read only by its name (the selection lists hold names); no file names a constant. */
enum class SectionTitle
