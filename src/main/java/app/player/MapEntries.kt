package app.player

/** Per-key focus requesters kept in a map: the one stored for a key, made and stored on first use. */
object MapEntries {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun putDefault(key: String, map: Map<String, Any>): Any = (map as MutableMap<String, Any>).getOrPut(key) { b2.z_2() }
}
