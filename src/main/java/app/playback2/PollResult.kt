package app.playback2

/** What one poll found ([FailedResult] is a failed poll with its reason). */
interface PollResult
