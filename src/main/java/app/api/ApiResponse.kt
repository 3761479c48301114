package app.api

import okhttp3.Response

/** The answer of one tracking-service API call, with the HTTP response it came from. */
class ApiResponse(val httpResponse: Response)
