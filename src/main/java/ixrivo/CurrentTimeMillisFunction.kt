/*
 * Supplies the current wall-clock time in epoch milliseconds as a callable function value.
 */
package ixrivo

object CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
