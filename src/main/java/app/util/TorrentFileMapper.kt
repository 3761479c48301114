package app.util

/**
 * Small bodies picked by [selector]: 20 is the frame callback app.profile.RepeatingTask waits on
 * for kinds outside 0 to 6 (the frame time is not used).
 */
class TorrentFileMapper(private val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (selector) {
        20 -> Unit
        else -> throw IllegalArgumentException("No body for selector $selector")
    }
}
