/*
 * Packs both floats' raw bits into one Long, scaleX high and scaleY low, for
 * SessionWriter.applyValue.
 */
package app.coroutines

class SetRangeLambda(
    private val owner: AuthRepository,
    private val scaleX: Float,
    private val scaleY: Float,
) {

    suspend fun execute() {
        val packedRange =
            (java.lang.Float.floatToRawIntBits(scaleX).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(scaleY).toLong() and 0xFFFF_FFFFL)
        SessionWriter.applyValue(owner.controller, packedRange)
    }
}
