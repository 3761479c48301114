package app.ui

import androidx.tv.material3.Text

/** A setting's value or notice line (compiled form, UiContentLambda2 kind 8): the text. */
@Suppress("UNUSED_PARAMETER")
fun showSettingValue(changed: Int, composer: g1.n_2?, label: String?) =
    androidx.compose.runtime.internal.invokeComposable({ Text(label.orEmpty()) }, composer!!, changed)
