package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CatalogRow
import common.composeContent

/** A poster card's size in dp: [width] by [height]. */
data class PosterCardSize(val width: Float, val height: Float)

/** The placeholder poster card's content (kind 0): an empty box filling the card's [shape]. */
class CardContent(private val shape: l0.f_2, private val depthStyle: CardDepthStyle, private val kind: Int) :
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Box(Modifier.fillMaxSize())
    }
}

/** Catalog rows in compiled form. */
object CatalogRows {
    /** A catalog row: its name, then one button per item; a click runs [onItemClick] with the item's id, type and the row's addon URL. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun catalogRow(
        row: CatalogRow, onItemClick: Function3<*, *, *, *>, a2: Any?, a3: Boolean, a4: Any?, cardSize: PosterCardSize,
        a6: Boolean, a7: Boolean, cardStyle: Any?, a9: Boolean, a10: Boolean, a11: Int, a12: Boolean, a13: Boolean,
        a14: Any?, a15: Any?, a16: Any?, a17: Any?, a18: Any?, a19: Any?, modifier: w1.q_2?, a21: Boolean, a22: Int,
        a23: Int, a24: Any?, a25: Any?, a26: Any?, a27: Any?, a28: Any?, a29: Any?, composer: g1.n_2, changed: Int,
        changed1: Int, defaults: Int,
    ) {
        val click = onItemClick as (Any?, Any?, Any?) -> Any?
        invokeComposable({
            Column((modifier ?: Modifier) as Modifier) {
                Text(row.catalogName)
                row.items.forEach { item -> Button(onClick = { click(item.id, item.type.name, row.addonBaseUrl) }) { Text(item.name) } }
            }
        }, composer, changed)
    }
}
