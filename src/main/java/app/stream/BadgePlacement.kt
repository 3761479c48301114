package app.stream

/** Where a stream's badges are drawn (below its title). */
enum class BadgePlacement {
    BOTTOM,
}
