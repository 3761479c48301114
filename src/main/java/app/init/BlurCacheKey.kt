/*
 * Value-equality key whose only state is a constant string, so every instance equals every other
 * and all share one hash code.
 */
package app.init

class BlurCacheKey {
    val cacheKey: String = ("stack_blur_" + 25)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlurCacheKey) return false
        if (cacheKey != other.cacheKey) return false
        return true
    }

    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    override fun toString(): kotlin.String {
        return this::class.simpleName + "(cacheKey=$cacheKey" + ")"
    }
}
