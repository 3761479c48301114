package external

/** The external player tracker's state; IDLE once no session is open. */
enum class ExternalPlaybackState { IDLE }
