package app.values

/** Reads the value held for a key; never null. */
fun interface ValueGetter {
    fun getterNotNull(key: Any?): Any
}
