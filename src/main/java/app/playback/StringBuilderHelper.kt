package app.playback

/**
 * Builder steps used by the toString bodies and log lines: each appends values and the labels
 * between them in the order the parameter names say.
 */
object StringBuilderHelper {

    /** Appends value, label, value, label. */
    @JvmStatic
    fun appendFour(sb: StringBuilder, value1: String?, label1: String?, value2: String?, label2: String?) {
        sb.append(value1).append(label1).append(value2).append(label2)
    }

    /** Appends value, label, value, label. */
    @JvmStatic
    fun appendLabelled(sb: StringBuilder, value1: String?, label1: String?, value2: String?, label2: String?) {
        sb.append(value1).append(label1).append(value2).append(label2)
    }

    /** Appends the int, label, value, label. */
    @JvmStatic
    fun appendIntLabelled(number: Int, label1: String?, value: String?, label2: String?, sb: StringBuilder) {
        sb.append(number).append(label1).append(value).append(label2)
    }

    /** Appends label, value, label, value. */
    @JvmStatic
    fun appendPair(sb: StringBuilder, label1: String?, value1: String?, label2: String?, value2: String?) {
        sb.append(label1).append(value1).append(label2).append(value2)
    }

    /** Appends label, flag, label, flag. */
    @JvmStatic
    fun appendFlags(label1: String?, label2: String?, sb: StringBuilder, flag1: Boolean, flag2: Boolean) {
        sb.append(label1).append(flag1).append(label2).append(flag2)
    }

    /** Appends the flag, label, the int, label (the builder already ends with the flag's label). */
    @JvmStatic
    fun w(number: Int, label1: String?, label2: String?, sb: StringBuilder, flag: Boolean) {
        sb.append(flag).append(label1).append(number).append(label2)
    }

    /** prefix + int + label + long, left open for more fields. */
    @JvmStatic
    fun startLongIntBuilder(value: Long, prefix: String, number: Int, label: String?): StringBuilder =
        StringBuilder(prefix).append(number).append(label).append(value)

    @JvmStatic
    fun concatToBuilder(a: String, b: String?, c: String?, d: String?, e: String?): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)

    @JvmStatic
    fun joinKey(first: String?, separator: String?, second: String?): String = first + separator + second

    /** Writes the class name between the builder's text and [tail]. */
    @JvmStatic
    fun buildMessage(cls: Class<*>?, sb: StringBuilder, tail: String?): String =
        sb.append(cls?.name).append(tail).toString()

    /** One data-class hash step for a double field: (acc + hash) * multiplier. */
    @JvmStatic
    fun combineDoubleHash(acc: Int, multiplier: Int, value: Double): Int = (acc + value.hashCode()) * multiplier

    /** First match of [pattern] in [input], or null. */
    @JvmStatic
    fun find(pattern: String, input: CharSequence): MatchResult? = Regex(pattern).find(input)

    /** Initial capacity of a hash map that will hold one entry per item, at least [minimum]. */
    @JvmStatic
    fun mapCapacity(items: Iterable<*>, minimum: Int): Int {
        val size = if (items is Collection<*>) items.size else 10
        val capacity = when {
            size < 3 -> size + 1
            size < (1 shl 30) -> (size / 0.75f + 1.0f).toInt()
            else -> Int.MAX_VALUE
        }
        return maxOf(capacity, minimum)
    }
}
