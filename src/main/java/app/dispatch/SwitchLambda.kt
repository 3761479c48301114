package app.dispatch

/** Writes one history entry of [owner] as its line (PlayerTaskLambda kind 13: kind 10, the entry's text). */
class SwitchLambda(@Suppress("UNUSED_PARAMETER") owner: Any?, private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(entry: Any?): CharSequence = when (kind) {
        10 -> entry.toString()
        else -> error("SwitchLambda kind $kind is not in the build")
    }
}
