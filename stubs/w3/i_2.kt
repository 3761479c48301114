// Stand-in for a shortened UI-toolkit class (w3.i_2) whose part c takes a delay by b(ms) (DelayedAction's last kind);
// the delay is kept.
package w3

class i_2 {
    val c = DelaySink()
}

class DelaySink {
    var delayMillis = 0L
    fun b(ms: Long) {
        delayMillis = ms
    }
}
