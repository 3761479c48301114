package app.player

/**
 * Sets subtitle bold to [value] (the style panel's bold switch sends the negated current value).
 * Events with the same value are equal.
 */
data class WatchedFlag(@JvmField val value: Boolean) : PlayerEvent()
