package app.playback2

/** A cached value's record: when it was stored (ms). */
class CacheRecord(@JvmField val timestamp: Long)

/** An entry valid until expiresAt (ms). */
class TimedEntry(@JvmField val expiresAt: Long)
