package app.ui.actions

/** The source type badge in the compiled form UiContentLambda2 kind 7 restarts: the badge of [type]. */
@Suppress("UNUSED_PARAMETER")
fun SourceTypeBadge(changed: Int, composer: g1.n_2?, type: String?) =
    androidx.compose.runtime.internal.invokeComposable({ SourceTypeBadge(type.orEmpty()) }, composer!!, changed)
