// Stand-in for sentry's Objects (shortened io.sentry.util.b_2), written for this project.
package io.sentry.util

object b_2 {
    @JvmStatic fun <T> p(value: T?, message: String): T = java.util.Objects.requireNonNull(value, message)!!
}
