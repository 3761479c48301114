package app.person

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/** The person page's header (compiled form, UiContentLambda2 kind 16): the name as its title. */
object PersonHeader {
    @JvmStatic @Suppress("UNUSED_PARAMETER") @Composable
    fun Title(changed: Int, composer: g1.n_2?, label: String?) = Text(label.orEmpty())
}
