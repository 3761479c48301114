package app.coroutines

/** The lazy-value factory LazyHolder calls (kinds 27 and 28); no file tells what either makes, so the lazies hold null. */
class LazyHolderValueFactory(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
