package app.playback

/** The trailer player pool's composition local under the name the trailer player reads ([a]). */
object TrailerPlayerPoolLocals {
    @JvmField val a = app.trailer.LocalTrailerPlayerPool
}
