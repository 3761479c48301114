package media

/** A picked stream (gap: app.profile.SuspendTask kind 7). */
class StreamInfo(val id: String)
