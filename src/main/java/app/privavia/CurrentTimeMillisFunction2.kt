/*
 * Returns wall-clock milliseconds through a zero-argument function, shared via INSTANCE.
 */
package app.privavia

class CurrentTimeMillisFunction2 : Function0<Long> {
    override fun invoke(): Long {
        return java.lang.System.currentTimeMillis()
    }

    companion object {
        val INSTANCE = CurrentTimeMillisFunction2()
    }
}
