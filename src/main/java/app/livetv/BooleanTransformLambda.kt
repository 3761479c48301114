/*
 * Returns the value unchanged for mode 1 and negates it for every other mode.
 */
package app.livetv

class BooleanTransformLambda(private val mode: Int) {
    suspend fun transform(value: Boolean): Boolean {
        return when (mode) {
            0 -> !value
            1 -> value
            else -> !value
        }
    }
}
