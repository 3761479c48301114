package app.player

/**
 * The card renderer of a skeleton catalog row (kind 24, the search route's loading rows): its
 * items are blank placeholders, so a card hands nothing on.
 */
class CardLambda(val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(item: Any?, addonBaseUrl: Any?, index: Any?) {}
}
