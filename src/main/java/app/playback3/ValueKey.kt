/*
 * Identifies an animation spec by index, group and easing policy, compares and hashes on all
 * three, and builds a TimedAnimation from them without using the converter. The short constructor
 * sets group to 0.
 */
package app.playback3

import animation.TimedAnimation

class ValueKey(
    val index: Int,
    val group: Int,
    val policy: AddonWebUiState,
) : Entry {
    constructor(index: Int, policy: AddonWebUiState = EasingCurves.standard) : this(index, 0, policy)

    override fun equals(other: Any?): Boolean =
        other is ValueKey && other.index == this.index && other.group == this.group && other.policy == this.policy

    override fun hashCode(): Int = (this.policy.hashCode() + this.index * 31) * 31 + this.group

    override fun create(converter: TypeConverter): VectorizedAnimation =
        TimedAnimation(this.index, this.group, this.policy)
}
