package app.search

/**
 * Combines the poster layout values into a [LayoutPrefs]. The last argument is the
 * continuation of the calling coroutine.
 */
class StateBuilderLambda : Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
    /**
     * Values arrive in the order width, labels, compact, height, corner radius, so height is not
     * next to width; callers must keep this order.
     */
    override operator fun invoke(
        widthDp: Any?,
        labelsEnabled: Any?,
        compactEnabled: Any?,
        heightDp: Any?,
        cornerRadiusDp: Any?,
        continuation: Any?,
    ): Any? {
        // Each cast throws if its value has another type. toInt truncates, so a width of 120.7
        // becomes 120.
        return LayoutPrefs(
            (widthDp as Number).toInt(),
            labelsEnabled as Boolean,
            compactEnabled as Boolean,
            (heightDp as Number).toInt(),
            (cornerRadiusDp as Number).toInt(),
        )
    }
}
