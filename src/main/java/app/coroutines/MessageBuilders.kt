/*
 * String and logging helpers. Each one concatenates its arguments in the order its body appends
 * them, which often differs from the parameter order. Both StringBuilder.append and String
 * concatenation write a null as the text null. Helpers that take a builder append to the caller's
 * instance and leave it changed.
 */
package app.coroutines

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.player.PlayerComposables
import app.player.PlayerViewModel
import androidx.compose.foundation.shape.RoundedCornerShape as CircleShape
import kotlin.jvm.internal.Ref
import kotlin.ranges.coerceAtLeast

/**
 * Mutates sb before logging, so the caller's builder keeps the appended text.
 */
fun appendAndWarn(sb: StringBuilder, more: String?, tag: String?) {
    sb.append(more)
    Log.w(tag, sb.toString())
}

fun concat4(a: String?, b: String?, c: String?, d: String?): String = a + b + c + d

fun newBuilder5(
    p0: String?,
    p1: String?,
    p2: String?,
    p3: String?,
    p4: String?
): StringBuilder = StringBuilder().append(p0).append(p1).append(p2).append(p3).append(p4)

/**
 * A null tag becomes an empty tag here, unlike warnConcatPair, which passes a null tag to
 * android.util.Log.
 */
fun warnConcat(message: String, suffix: String?, tag: String?) {
    androidx.media3.common.util.Log.w(tag.orEmpty(), StringBuilder(message).append(suffix).toString())
}

/**
 * Adds v1 and v2 to the result of p_2.r applied to v0, not to v0 itself; Int overflow wraps
 * around.
 */
fun sumThree(v0: Int, v1: Int, v2: Int): Int = androidx.datastore.preferences.protobuf.p_2.r(v0) + v1 + v2

fun sumFour(v0: Int, v1: Int, v2: Int, v3: Int): Int = androidx.datastore.preferences.protobuf.p_2.s(v0) + v1 + v2 + v3

/**
 * Example: hash 7, base 3 and init 31 give (7 + 3) * 31 = 310; overflow wraps around.
 */
fun hashOffsetTimes(circle: CircleShape, base: Int, init: Int): Int =
    (circle.hashCode() + base) * init

/**
 * Returns the larger of amount and n, for example 5 for (3, 5); the result is boxed but never
 * null.
 */
fun coerceAtLeastLong(amount: Long, n: Long): Long? = amount.coerceAtLeast(n)
fun concatIntString(a: Int, b: String?): String = a.toString() + b

/**
 * Puts n last: (7, "a", "b") gives "ab7".
 */
fun concatStringIntString(n: Int, a: String?, b: String?): String = a + b + n

fun appendLongString(l: Long, s: String?, sb: StringBuilder): String {
    sb.append(l)
    sb.append(s)
    return sb.toString()
}

/**
 * Appends the RecyclerView's y coordinate, a Float.
 */
fun appendViewValue(v: RecyclerView, sb: StringBuilder): String {
    sb.append(v.y)
    return sb.toString()
}

fun appendClassString(cls: Class<*>?, prefix: String): String = StringBuilder(prefix).append(cls).toString()
fun appendInt(prefix: String, n: Int): String = StringBuilder(prefix).append(n).toString()

fun appendFragment(a: String, frag: Fragment?, b: String?): String =
    StringBuilder(a).append(frag).append(b).toString()

fun concat3(a: String, b: String?, c: String?): String = StringBuilder(a).append(b).append(c).toString()
fun concat4Builder(tag: String, a: String?, b: String?, c: String?): String = StringBuilder(tag).append(a).append(b).append(c).toString()
fun concat5(a: String, b: String?, c: String?, d: String?, e: String?): String = StringBuilder(a).append(b).append(c).append(d).append(e).toString()

fun appendFourAndBuild(
    sb: StringBuilder,
    a: String?,
    b: String?,
    c: String?,
    d: String?,
): String {
    sb.append(a)
    sb.append(b)
    sb.append(c)
    sb.append(d)
    return sb.toString()
}

/** Builds `a + b + c + n + d`. */
fun buildFourWithInt(n: Int, a: String, b: String?, c: String?, d: String?): StringBuilder =
    StringBuilder(a).append(b).append(c).append(n).append(d)

fun newBuilderPair(first: String?, second: String?): StringBuilder =
    StringBuilder().append(first).append(second)

fun buildFive(
    first: String,
    second: String?,
    third: String?,
    fourth: String?,
    fifth: String?,
): StringBuilder = StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

/** Rethrows if [result] holds a failure, then returns a fresh empty reference. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun resultFirstOrSecondFailure(result: Any?): Ref.ObjectRef<Any?> {
    Result.success(result).getOrThrow()
    return Ref.ObjectRef()
}

fun appendAlternating(
    first: Int,
    second: Int,
    sep: String?,
    tail: String?,
    sb: StringBuilder,
) {
    // Writes first, sep, second, tail: (1, 2, "x", ";") gives "1x2;".
    sb.append(first)
    sb.append(sep)
    sb.append(second)
    sb.append(tail)
}

fun warnIntConcat(value: Int, message: String, tag: String?) {
    androidx.media3.common.util.Log.w(tag.orEmpty(), StringBuilder(message).append(value).toString())
}

fun appendThreeWithInt(
    value: Int,
    a: String?,
    b: String?,
    tail: String?,
    sb: StringBuilder,
) {
    // The order is a, b, value, tail, so the number is not written first.
    sb.append(a)
    sb.append(b)
    sb.append(value)
    sb.append(tail)
}

fun putIntEntries(
    first: Int,
    map: HashMap<String?, Int?>,
    firstKey: String?,
    second: Int,
    secondKey: String?,
) {
    // When both keys are equal, the second put overwrites the first, leaving one entry that holds
    // second.
    map.put(firstKey, first)
    map.put(secondKey, second)
}

fun appendLongBetween(mid: Long, prefix: String?, suffix: String?, sb: StringBuilder) {
    sb.append(prefix)
    sb.append(mid)
    sb.append(suffix)
}

fun warnConcatPair(message: String, suffix: String?, tag: String?) {
    Log.w(tag, StringBuilder(message).append(suffix).toString())
}

fun appendAndLogWith(
    sb: StringBuilder,
    prefix: String?,
    viewModel: PlayerViewModel,
    tag: String?,
) {
    // sb keeps the prefix after the message is logged.
    sb.append(prefix)
    PlayerComposables.logMessage(viewModel, tag, sb.toString())
}
