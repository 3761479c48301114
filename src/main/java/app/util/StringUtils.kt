package app.util

import android.util.Log
import java.time.LocalDate

/**
 * Small string and hash helpers shared by the data classes (hashCode/toString bodies) and the
 * screens. Hash steps fold one field into an accumulator the way a data class does:
 * (acc + field.hashCode()) * multiplier.
 */
object StringUtils {

    // ---- hash steps: (value, acc, multiplier) ----

    @JvmStatic
    fun hashFloat(value: Float, acc: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun addFloatHash(value: Float, acc: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun combineFloat(value: Float, acc: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun hashInt(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier

    @JvmStatic
    fun combineInt(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier

    @JvmStatic
    fun combineIntHash(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier

    @JvmStatic
    fun combineHash(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier

    @JvmStatic
    fun mixHash(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier

    @JvmStatic
    fun c(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier

    // ---- hash steps: (acc, multiplier, value) ----

    @JvmStatic
    fun hashLong(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun combineLong(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun combineLongHash(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun mixLongHash(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun hashBoolean(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun combineFlag(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun f(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier

    // ---- string joins; a null part is written as "null", as in string concatenation ----

    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val sb = StringBuilder()
        for (part in parts) sb.append(part)
        return sb.toString()
    }

    @JvmStatic
    fun joinPair(first: String?, second: String?): String = first + second

    /** Puts [separator] in front of [value]. */
    @JvmStatic
    fun withSeparator(separator: String?, value: String?): String = separator + value

    @JvmStatic
    fun join(first: Any?, separator: String?, second: Any?): String = "$first$separator$second"

    @JvmStatic
    fun joinKey(first: Any?, separator: String?, second: Any?): String = "$first$separator$second"

    @JvmStatic
    fun joinTriple(first: String?, separator: String?, second: String?): String = first + separator + second

    @JvmStatic
    fun joinThree(first: String?, separator: String?, second: String?): String = first + separator + second

    @JvmStatic
    fun joinWithSeparator(first: String?, separator: String?, second: String?): String = first + separator + second

    @JvmStatic
    fun formatRange(start: String?, separator: String?, end: String?): String = start + separator + end

    // ---- builders: append the value, then the closing text, and return the whole text ----

    @JvmStatic
    fun appendAndClose(sb: StringBuilder, value: String?, tail: String?): String =
        sb.append(value).append(tail).toString()

    @JvmStatic
    fun appendTwoAndBuild(sb: StringBuilder, value: String?, tail: String?): String =
        sb.append(value).append(tail).toString()

    @JvmStatic
    fun appendLast(sb: StringBuilder, value: String?, tail: String?): String =
        sb.append(value).append(tail).toString()

    @JvmStatic
    fun appendTwo(sb: StringBuilder, value: String?, tail: String?): String =
        sb.append(value).append(tail).toString()

    /** Logs a + b + c + d as a warning under [tag]. */
    @JvmStatic
    fun log(a: String?, b: String?, c: String?, d: String?, tag: String?) {
        Log.w(tag, StringBuilder().append(a).append(b).append(c).append(d).toString())
    }

    /** Null-checks the lambda parameter [value] (named [name]) and returns [result]. */
    @JvmStatic
    fun <T> checkedValue(value: Any?, name: String, result: T): T {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
        return result
    }

    /** The first non-blank of the two dates, or null when both are blank. */
    @JvmStatic
    fun formatResolvedKey(primary: String?, fallback: String?): String? =
        primary?.takeIf { it.isNotBlank() } ?: fallback?.takeIf { it.isNotBlank() }

    /** Reads the leading yyyy-MM-dd of an ISO date or date-time; null when it does not parse. */
    @JvmStatic
    fun parseDate(value: String?): LocalDate? {
        val text = value?.trim() ?: return null
        if (text.length < 10) return null
        return runCatching { LocalDate.parse(text.substring(0, 10)) }.getOrNull()
    }
    // ---- drawing ----

    /** Restores the canvas and the packed size saved before a clipped draw (the finally of withTransform). */
    @JvmStatic
    fun restoreCanvas(drawContext: androidx.compose.ui.graphics.drawscope.DrawContext, previousSize: Long) =
        app.ui4.SharedHelpers.restoreDrawState(drawContext, previousSize)
}
