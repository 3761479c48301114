package app.player

/** Per-id focus requesters kept in the caller's map. */
object StateCaches {
    /** A new requester for [id], stored in [cache] (as MetaCarouselItem's company branch does in place). */
    @JvmStatic
    fun createFor(id: Any?, cache: MutableMap<Any?, Any?>): b2.z_2 = b2.z_2().also { cache[id] = it }
}
