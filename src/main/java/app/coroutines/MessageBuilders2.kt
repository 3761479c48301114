package app.coroutines

/**
 * The name the callers use for the message helpers of MessageBuilders.kt. The bodies are written
 * out here (each is one line, with the same text as its top-level twin there) because that file
 * also holds helpers on UI and player types and may be left out of the build.
 */
object MessageBuilders {

    @JvmStatic
    fun buildFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder =
        StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

    /** Same text as [buildFive]. */
    @JvmStatic
    fun joinToBuilder(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder =
        StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

    /** Same text as [buildFive]; the caller appends the rest and logs it. */
    @JvmStatic
    fun join(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder =
        StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

    @JvmStatic
    fun appendFourAndBuild(sb: StringBuilder, a: String?, b: String?, c: String?, d: String?): String =
        sb.append(a).append(b).append(c).append(d).toString()

    /** Appends [value] and [tail] and returns the whole builder text. */
    @JvmStatic
    fun finishWithLong(value: Long, tail: String?, sb: StringBuilder): String =
        sb.append(value).append(tail).toString()

    /** Appends [prefix], [value], [suffix]. */
    @JvmStatic
    fun appendBetween(value: Long, prefix: String?, suffix: String?, sb: StringBuilder) {
        sb.append(prefix).append(value).append(suffix)
    }

    /** Logs [message] + [suffix] as a warning under [tag]. */
    @JvmStatic
    fun logMessage(message: String, suffix: String?, tag: String?) {
        android.util.Log.w(tag, StringBuilder(message).append(suffix).toString())
    }

    @JvmStatic
    fun appendAndWarn(sb: StringBuilder, more: String?, tag: String?) {
        sb.append(more)
        android.util.Log.w(tag, sb.toString())
    }

    @JvmStatic
    fun concatIntString(a: Int, b: String?): String = a.toString() + b

    @JvmStatic
    fun concatStringIntString(n: Int, a: String?, b: String?): String = a + b + n

    @JvmStatic
    fun appendInt(prefix: String, n: Int): String = StringBuilder(prefix).append(n).toString()

    @JvmStatic
    fun concat(a: String, b: String?, c: String?): String = StringBuilder(a).append(b).append(c).toString()

    @JvmStatic
    fun concat3(a: String, b: String?, c: String?): String = StringBuilder(a).append(b).append(c).toString()

    @JvmStatic
    fun concat4(a: String?, b: String?, c: String?, d: String?): String = a + b + c + d

    @JvmStatic
    fun concat4Builder(tag: String, a: String?, b: String?, c: String?): String =
        StringBuilder(tag).append(a).append(b).append(c).toString()

    @JvmStatic
    fun concat5(a: String, b: String?, c: String?, d: String?, e: String?): String =
        StringBuilder(a).append(b).append(c).append(d).append(e).toString()

    /** Appends first, sep, second, tail. */
    @JvmStatic
    fun appendAlternating(first: Int, second: Int, sep: String?, tail: String?, sb: StringBuilder) {
        sb.append(first).append(sep).append(second).append(tail)
    }

    /** Same as [appendAlternating]. */
    @JvmStatic
    fun alternating(first: Int, second: Int, sep: String?, tail: String?, sb: StringBuilder) {
        sb.append(first).append(sep).append(second).append(tail)
    }
}
