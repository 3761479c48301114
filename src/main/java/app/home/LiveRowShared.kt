package app.home

/**
 * State the home screen's live row keeps for the process: when it was first shown and the
 * placeholder shown while its channels load (content of an AnimatedVisibility: scope, composer, changed).
 */
object LiveRowShared {
    @JvmField
    var firstShownAt: Long = 0L

    @JvmField
    val loadingContent: Function3<Any?, Any?, Any?, Any?> = { _, composer, _ ->
        val placeholder = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f), 72f)
        e0.q_2.a(y.l.g(placeholder, d2.a0_2.b(d2.a0_2.d, 0.06f), l0.g_2.b(8)), composer, 0)
        Unit
    }
}
