package app.player

/** A static composable slot by kind; kind 20 (`ConfigHolder.generator`, read by no file) draws nothing. */
class ComposableContent(val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {}
}
