/*
 * Writes a shared Compose Boolean from a condition; which public constructor is called, told apart
 * by argument order, fixes the variant.
 */
package app.sidebar

import androidx.compose.runtime.MutableState

internal class StateSyncAction private constructor(
    private val variant: Int,
    private val requireSourceActive: Boolean,
    private val sourceState: MutableState<Boolean>,
    private val targetValue: Boolean,
    private val targetState: MutableState<Boolean>
) {
    constructor(
        requireSourceActive: Boolean,
        sourceState: MutableState<Boolean>,
        targetValue: Boolean,
        targetState: MutableState<Boolean>
    ) : this(1, requireSourceActive, sourceState, targetValue, targetState)

    constructor(
        requireSourceActive: Boolean,
        targetValue: Boolean,
        sourceState: MutableState<Boolean>,
        targetState: MutableState<Boolean>
    ) : this(0, requireSourceActive, sourceState, targetValue, targetState)

    suspend fun run() {
        when (variant) {
            0 -> {
                // Variant 0 acts only while the source is false, writing requireSourceActive &&
                // targetValue, so it can also clear the target.
                if (!sourceState.value) {
                    targetState.value = requireSourceActive && targetValue
                }
            }
            else -> {
                // Variant 1 never clears the target; it sets it when no source check is required,
                // or when source and targetValue are both true.
                if (!requireSourceActive || sourceState.value && targetValue) {
                    targetState.value = true
                }
            }
        }
    }
}
