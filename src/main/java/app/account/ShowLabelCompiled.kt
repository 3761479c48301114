package app.account

import androidx.compose.runtime.Composable

/** [showLabel] in the compiled form UiContentLambda2 kind 15 restarts. */
@Suppress("UNUSED_PARAMETER") @Composable
fun showLabel(changed: Int, composer: g1.n_2?, title: String?) = showLabel(title.orEmpty())
