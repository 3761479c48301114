package app.home

/**
 * The frame callback of an empty frame wait (withFrameNanos with nothing to do), with which
 * app.home2.CatalogPrefetchAction lets a frame pass. Built as `FrameCallbackLambda(25)`; only variant 25 is built.
 */
class FrameCallbackLambda(private val variant: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}
