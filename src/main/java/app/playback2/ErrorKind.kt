package app.playback2

/** Why an addon gave no meta: it does not have the title (404 or an empty answer), or the request failed. */
enum class ErrorKind {
    MISSING,
    REQUEST_FAILED,
}
