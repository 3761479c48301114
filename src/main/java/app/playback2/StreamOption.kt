package app.playback2

/** A stream choice as the source sort breaks ties on it: its seeders and its size in bytes (null when unknown). */
class StreamOption(val seeders: Int?, val bytes: Long?)
