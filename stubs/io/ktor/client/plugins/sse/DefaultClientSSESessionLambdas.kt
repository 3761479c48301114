// Stand-in for ktor's DefaultClientSSESession completion lambda under its shortened name
// (DefaultClientSSESession.a(session, cause)), written for this project: when the session's call ends, the
// session's scope is cancelled too.
package io.ktor.client.plugins.sse

import kotlinx.coroutines.cancel

object DefaultClientSSESessionLambdas {
    @JvmStatic
    fun a(session: DefaultClientSSESession, cause: Throwable?) = session.cancel()
}
