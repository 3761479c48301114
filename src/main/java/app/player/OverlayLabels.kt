package app.player

import androidx.tv.material3.Text

/** The player overlay's two label lines (compiled form, restarted by UiContentLambda2 kinds 4 and 5): the text. */
object OverlayLabels {
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun PrimaryLabel(changed: Int, composer: g1.n_2?, label: String?) = Text(label.orEmpty())

    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun SecondaryLabel(changed: Int, composer: g1.n_2?, label: String?) = Text(label.orEmpty())
}

/** The player overlay's label (compiled form, UiContentLambda2 kind 6): the text. */
object PlayerOverlayContent {
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun Label(changed: Int, composer: g1.n_2?, label: String?) = Text(label.orEmpty())
}
