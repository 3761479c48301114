package app.errors

/** The last player setup failure (message, code, exception and cause) for the error prompt and the report. */
data class PlayerErrorDetails(
    val message: String,
    val errorCode: Int?,
    val errorCodeName: String?,
    val exceptionName: String,
    val causeName: String?,
    val causeMessage: String?,
    val httpStatusCode: Int?,
)
