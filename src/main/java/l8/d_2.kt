/*
 * Keeps every argument of one MarkdownWithDefaults call, so that invoking it with a composer
 * repeats that call with the same values.
 */
package l8

/** Restart lambda of AppHelpers.MarkdownWithDefaults, holding the resolved values. */
class d_2(
    private val content: String, private val colors: n8.c_2?, private val typography: n8.g_2?, private val modifier: w1.q_2?,
    private val padding: n8.f_2?, private val dimens: n8.d_2?, private val flavour: a3.h_2?, private val parser: a3.h_2?,
    private val linkHandler: n8.k_2?, private val annotator: n8.b_2?, private val extendedSpans: n8.e_2?,
    private val components: i8.d_2?, private val animations: n8.a_2?, private val imageTransformer: n8.m_2?,
    private val loading: Function3<*, *, *, *>?, private val success: Function5<*, *, *, *, *, *>?,
    private val error: Function3<*, *, *, *>?, private val changed: Int,
) : (Any?, Any?) -> Unit {
    /**
     * The flags argument is ignored; changed, with its lowest bit set, is passed through g1.h_2.M
     * instead. The composer is cast to g1.n_2, so any other type throws ClassCastException.
     */
    override fun invoke(composer: Any?, flags: Any?) = app.privavia.AppHelpers.MarkdownWithDefaults(
        content, colors, typography, modifier, padding, dimens, flavour, parser, linkHandler, annotator, extendedSpans,
        components, animations, imageTransformer, loading, success, error, composer as g1.n_2, g1.h_2.M(changed or 1),
    )
}
