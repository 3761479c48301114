package app.account

/** [showLabel] in the compiled form UiContentLambda2 kind 15 restarts. */
@Suppress("UNUSED_PARAMETER")
fun showLabel(changed: Int, composer: g1.n_2?, title: String?) = showLabel(title.orEmpty())
