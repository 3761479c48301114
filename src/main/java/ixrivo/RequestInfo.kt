package ixrivo

/** An Ixrivo answer as the sync reads it: status, body and headers, and whether the call may be tried again. */
data class RequestInfo(val statusCode: Int, val body: String, val headers: Map<String, String>, val retryable: Boolean)
