package app.player

/**
 * The content type of each item of a lazy row built from [items] (OptionRowItems); the rows give
 * their items no content type, so every index has none.
 */
internal class LazyItemTypeFactory(
    private val items: List<*>,
    private val variant: Int,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
