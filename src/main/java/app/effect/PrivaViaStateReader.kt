package app.effect

/** A resource a lifecycle effect creates on start and releases on stop or dispose. */
fun interface PrivaViaStateReader {
    fun release()
}
