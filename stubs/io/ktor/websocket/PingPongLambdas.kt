// Stand-in for ktor websockets' ping-pong lambda under its shortened name (PingPongKt.a(job, cause)),
// written for this project: when the outgoing channel closes, the pinger's job is cancelled.
package io.ktor.websocket

import kotlinx.coroutines.CompletableJob

object PingPongLambdas {
    @JvmStatic
    fun a(job: CompletableJob, cause: Throwable?) = job.cancel()
}
