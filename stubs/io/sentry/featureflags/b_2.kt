// Stand-in for the sentry library's shortened feature-flag buffer (io.sentry.featureflags.b_2).
package io.sentry.featureflags

interface b_2 {
    fun clone(): b_2
    fun l(): io.sentry.protocol.j_2?
}
