package app.playback2

class StoreContinuation(private val storeRef: TraktLibraryRepository) {

    var savedSnapshot: Any? = null
    var savedInput: Any? = null
    var savedResult: Any? = null
    var label: Int = 0

    /**
     * Stores the result before load is called, so it is already in place.
     */
    suspend fun resume(result: Any?): Any? {
        savedResult = result
        // Flags the state as resumed so load continues from its saved step.
        label = label or Int.MIN_VALUE
        return storeRef.load(null)
    }
}
