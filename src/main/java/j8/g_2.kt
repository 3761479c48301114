package j8

/** Restart lambda of AppHelpers.MarkdownLinkDefinition (kinds 0 and 1: the early and the normal return). */
class g_2(private val content: String, private val node: td.a_2, private val changed: Int, private val kind: Int) :
    (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, flags: Any?) =
        app.privavia.AppHelpers.MarkdownLinkDefinition(content, node, composer as g1.n_2, g1.h_2.M(changed or 1))
}
