package app.playback2

/** A playback error as the player listener records it for the error prompt and the report. */
data class PlaybackErrorInfo(
    val message: String,
    val errorCode: Int,
    val errorCodeName: String,
    val exceptionName: String,
    val causeName: String?,
    val causeMessage: String?,
    val httpStatusCode: Int?,
)
