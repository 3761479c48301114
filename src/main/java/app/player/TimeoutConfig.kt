package app.player

/** A settings event sent as (kind, value, extra); the callers send kind 2 with values 3, 4, 7, 8 and 9. */
class TimeoutConfig(val kind: Int, val value: Int, val extra: Any?)
