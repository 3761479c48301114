/*
 * Supplies the current wall-clock time in epoch milliseconds as a no-argument function value.
 */
package app.privavia

object CurrentTimeMillisFunction : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
