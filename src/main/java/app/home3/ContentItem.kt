package app.home3

/**
 * One entry of the continue-watching row: a partly watched item ([InProgressItem]) or the next
 * episode up of a series ([NextUpItem]).
 */
sealed class ContentItem {
    /** True when the item plays its episodes in shuffled order. */
    abstract val shufflePlayback: Boolean
}
