// Stand-in for the UI toolkit: the R8-merged holder a.b_2, written for this project. n(text) is the app's
// text-direction rule as the compiled-form TextStyle callers pass it (the TextDirection's Int value); it hands on
// to text.textDirectionFor.
package a

import text.textDirectionFor

object b_2 {
    @JvmStatic fun n(text: String?): Int = textDirectionFor(text).value

    /** sentry's ClassLoaderUtils.classLoaderOrDefault: the loader, or the system one. */
    @JvmStatic fun l(loader: ClassLoader?): ClassLoader = loader ?: ClassLoader.getSystemClassLoader()

    /** The markdown renderer's Markdown(content, colors, typography, modifier, ...) in compiled form: the stand-in's text. */
    @JvmStatic
    fun d(
        content: String, colors: n8.c_2?, typography: n8.g_2?, modifier: w1.q_2?, padding: n8.f_2?, dimens: n8.d_2?,
        flavour: a3.h_2?, parser: a3.h_2?, linkHandler: n8.k_2?, annotator: n8.b_2?, extendedSpans: n8.e_2?,
        components: i8.d_2?, animations: n8.a_2?, imageTransformer: n8.m_2?, loading: Function3<*, *, *, *>?,
        success: Function5<*, *, *, *, *, *>?, error: Function3<*, *, *, *>?, composer: g1.n_2?, changed: Int, changed1: Int,
    ) {
        com.mikepenz.markdown.m3.Markdown(content, modifier = (modifier ?: w1.n_2.b) as androidx.compose.ui.Modifier)
    }

    /** The renderer's Markdown(state, components, modifier) in compiled form: the state's source as the stand-in's text. */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun i(state: n8.p_2, components: i8.d_2?, modifier: w1.q_2?, composer: g1.n_2?, changed: Int) =
        com.mikepenz.markdown.m3.Markdown(state.a, modifier = (modifier ?: w1.n_2.b) as androidx.compose.ui.Modifier)

    /** The renderer's text of one node in source form: the node's span of [content] (settings are passed on unused). */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun g(content: String, node: td.a_2, style: h3.t0_2, settings: m8.b_2) = androidx.tv.material3.Text(content.substring(node.b, node.c))
}
