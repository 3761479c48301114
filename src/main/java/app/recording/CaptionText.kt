package app.recording

import androidx.tv.material3.Text

/** A recording's caption line (compiled form, UiContentLambda2 kind 12): the text. */
@Suppress("UNUSED_PARAMETER")
fun CaptionText(changed: Int, composer: g1.n_2?, label: String?) =
    androidx.compose.runtime.internal.invokeComposable({ Text(label.orEmpty()) }, composer!!, changed)
