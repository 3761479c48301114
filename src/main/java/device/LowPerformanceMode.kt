package device

/** Whether the device runs the light UI: off (no file sets it). */
@Suppress("UNUSED_PARAMETER")
fun rememberLowPerformanceMode(composer: g1.n_2?): Boolean = false
