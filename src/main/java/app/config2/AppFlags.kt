package app.config2

/**
 * Build-time feature switch that the player, post-play and navigation screens read before adding
 * optional entries (trailers, supporters); this build has them on.
 */
object AppFlags {
    @JvmField
    val enabled: Boolean = true
}
