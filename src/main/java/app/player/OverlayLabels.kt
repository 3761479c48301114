package app.player

import androidx.tv.material3.Text

/** The player overlay's two label lines (compiled form, restarted by UiContentLambda2 kinds 4 and 5): the text. */
object OverlayLabels {
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun PrimaryLabel(changed: Int, composer: g1.n_2?, label: String?) =
        androidx.compose.runtime.internal.invokeComposable({ Text(label.orEmpty()) }, composer!!, changed)

    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun SecondaryLabel(changed: Int, composer: g1.n_2?, label: String?) =
        androidx.compose.runtime.internal.invokeComposable({ Text(label.orEmpty()) }, composer!!, changed)
}

/** The player overlay's label (compiled form, UiContentLambda2 kind 6): the text; its icon button. */
object PlayerOverlayContent {
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun Label(changed: Int, composer: g1.n_2?, label: String?) =
        androidx.compose.runtime.internal.invokeComposable({ Text(label.orEmpty()) }, composer!!, changed)

    /** [IconActionButton] in compiled form (ComposableCallback case 0). */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun OverlayIconButton(icon: j2.e_2, onClick: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int, flags: Int) =
        IconActionButton(icon as androidx.compose.ui.graphics.vector.ImageVector, { onClick.invoke() }, modifier)
}
