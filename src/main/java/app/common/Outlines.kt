package app.common

/** Focus requesters kept per row key. */
object Outlines {
    /** A new focus requester for [key], kept in [requesters] so the row reuses it on later passes. */
    @JvmStatic
    fun createFocusRequester(key: String, requesters: MutableMap<String, b2.z_2>): Any =
        b2.z_2().also { requesters[key] = it }
}
