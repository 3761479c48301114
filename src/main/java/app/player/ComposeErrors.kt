package app.player

import androidx.compose.runtime.internal.SlotComposer

/**
 * Small shared helpers of the compiled screens and their event classes: the "Name(field=value)"
 * text of one-field events, the focus requester kept per key, and the exception of a `when` that
 * met none of its branches inside a composable group.
 */
object ComposeErrors {

    /** [prefix] + [value] + [suffix], e.g. ("SetX(enabled=", ")", true) gives "SetX(enabled=true)". */
    @JvmStatic
    fun format(prefix: String, suffix: String, value: Boolean): String = prefix + value + suffix

    /** The same text as [format]. */
    @JvmStatic
    fun formatValue(prefix: String, suffix: String, value: Boolean): String = format(prefix, suffix, value)

    /** The same text as [format]. */
    @JvmStatic
    fun formatBoolean(prefix: String, suffix: String, value: Boolean): String = format(prefix, suffix, value)

    /** The same text as [format]. */
    @JvmStatic
    fun wrapBoolean(prefix: String, suffix: String, value: Boolean): String = format(prefix, suffix, value)

    /** The same text as [format]. */
    @JvmStatic
    fun formatField(prefix: String, suffix: String, value: Boolean): String = format(prefix, suffix, value)

    /** The same text as [format]. */
    @JvmStatic
    fun wrap(prefix: String, suffix: String, value: Boolean): String = format(prefix, suffix, value)

    /** The focus requester kept in [requesters] under [key], made and kept there on first use. */
    @JvmStatic
    fun createRequester(key: Any?, requesters: MutableMap<*, *>): Any {
        @Suppress("UNCHECKED_CAST")
        val map = requesters as MutableMap<Any?, Any?>
        return map[key] ?: b2.z_2().also { map[key] = it }
    }

    /** The same as [createRequester], typed as the caller's map holds it. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> createEntry(key: Any?, requesters: MutableMap<*, *>): T = createRequester(key, requesters) as T

    /**
     * A `when` inside a composable matched no branch: the group the branches open ([key]) is opened
     * and closed so the slot table stays balanced, and the exception to throw is returned.
     */
    @JvmStatic
    fun unexpectedBranch(composer: SlotComposer, key: Int, unused: Boolean): Throwable {
        composer.startReplaceGroup(key)
        composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }

    /** The same as [unexpectedBranch]. */
    @JvmStatic
    fun unmatchedGroup(composer: SlotComposer, key: Int, unused: Boolean): Throwable = unexpectedBranch(composer, key, unused)

    /** The same text as [format]. */
    @JvmStatic
    fun describe(prefix: String, suffix: String, value: Boolean): String = format(prefix, suffix, value)

    /** The same as [createRequester]. */
    @JvmStatic
    fun newFocusRequester(key: Any?, requesters: MutableMap<*, *>): b2.z_2 = createRequester(key, requesters) as b2.z_2

    /** The same as [unexpectedBranch]. */
    @JvmStatic
    fun unmatchedBranch(composer: SlotComposer, key: Int, unused: Boolean): Throwable = unexpectedBranch(composer, key, unused)

    /** The same as [unexpectedBranch]. */
    @JvmStatic
    fun noWhenBranchMatched(composer: SlotComposer, key: Int, unused: Boolean): Throwable = unexpectedBranch(composer, key, unused)

    /** The same as [unexpectedBranch]. */
    @JvmStatic
    fun noWhenBranch(composer: SlotComposer, key: Int, unused: Boolean): Throwable = unexpectedBranch(composer, key, unused)

    /** The same as [unexpectedBranch]. */
    @JvmStatic
    fun noBranchMatched(composer: SlotComposer, key: Int, unused: Boolean): Throwable = unexpectedBranch(composer, key, unused)

    /** The same as [unexpectedBranch]. */
    @JvmStatic
    fun createError(composer: SlotComposer, key: Int, unused: Boolean): Throwable = unexpectedBranch(composer, key, unused)

    /** Logs [message] + [detail] as a warning under [tag]. */
    @JvmStatic
    fun logMessage(message: String, detail: String?, tag: String?) {
        android.util.Log.w(tag, message + detail)
    }
}
