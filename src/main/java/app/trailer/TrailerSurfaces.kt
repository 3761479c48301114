package app.trailer

/**
 * The trailer surfaces showing now. While one is active the root surface is transparent, so the
 * video behind the window's content shows through.
 */
object TrailerSurfaces {
    @Volatile
    var activeCount: Int = 0
}
