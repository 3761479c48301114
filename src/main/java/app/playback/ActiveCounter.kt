package app.playback

/**
 * How many holders are active right now, as a state the UI can read; each holder's dispose
 * (RefCountDisposable of any mode but 0) takes one off, never going below zero.
 */
object ActiveCounter {
    @JvmField
    val counter: g1.p1_2 = g1.p1_2(0)
}
