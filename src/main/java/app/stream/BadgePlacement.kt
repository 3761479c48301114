package app.stream

/** Where a stream's badges are drawn: above or below its title. */
enum class BadgePlacement {
    TOP,
    BOTTOM,
}
