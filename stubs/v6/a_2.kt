// Stand-in for the image loader's parsed Cache-Control (coil-network CacheControl, shortened name v6.a_2), written
// for this project: the directives AppHelpers.parseCacheControl reads; -1 marks a number that was not given.
// v6.c_2.a(value, default) reads a directive's number: digits give a value clamped to 0..Int.MAX_VALUE,
// anything else (or no value) gives default.
package v6

data class a_2(
    val noCache: Boolean,
    val noStore: Boolean,
    val maxAgeSeconds: Int,
    val mustRevalidate: Boolean,
    val maxStaleSeconds: Int,
    val minFreshSeconds: Int,
)

object c_2 {
    @JvmStatic fun a(value: String?, defaultValue: Int): Int {
        val number = value?.toLongOrNull() ?: return defaultValue
        return number.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
    }
}
