// Stand-in for ktor client lambdas under their shortened names, written for this project; the library's
// lambdas are private, so the caller imports these objects under the names it calls.
// BodyProgressKt.b(channel, response): the observed body channel that replaces the response's content.
// HttpRequestRetryKt.b(subRequest, cause): when the original request's job ends, the retried sub-request's
// job completes with it (failing with the cause, if any).
package io.ktor.client.plugins

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CompletableJob

object BodyProgressLambdas {
    @JvmStatic
    fun b(channel: ByteReadChannel, response: HttpResponse): ByteReadChannel = channel
}

object HttpRequestRetryLambdas {
    @JvmStatic
    fun b(subRequest: HttpRequestBuilder, cause: Throwable?) {
        val job = subRequest.executionContext as CompletableJob
        if (cause == null) job.complete() else job.completeExceptionally(cause)
    }
}
