package app.alignment

/** Parsed range payload. */
internal data class RangeResponse(val bytes: ByteArray, val totalLength: Long?)
