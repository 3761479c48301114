package com.sysalin.tv.data.remote.api

import okhttp3.Headers

/** An addon's HTTP answer as it came: status, reason, headers, and the decoded body when the status is a success. */
class AddonHttpResponse<T>(
    private val code: Int,
    private val message: String,
    private val headers: Headers,
    private val body: T?,
) {
    val isSuccessful: Boolean get() = code in 200..299
    fun code(): Int = code
    /** The status line's reason; null when the server sent none (as HTTP/2 servers do). */
    fun message(): String? = message.takeIf { it.isNotBlank() }
    fun headers(): Headers = headers
    fun body(): T? = body
}
