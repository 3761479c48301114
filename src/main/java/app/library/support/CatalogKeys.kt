package app.library.support

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.LocalTextStyle
import androidx.tv.material3.Text
import app.ui4.TitleLabelContent
import com.sysalin.tv.domain.model.catalogRowLegacyKey

/** The title label under the name its restart lambda ([TitleLabelContent]) calls it by. */
object CatalogKeys {

    /** A catalog's key: the build's row key (`catalogRowLegacyKey`, "addonId_type_catalogId"). */
    @JvmStatic
    fun keyOf(addonId: String, type: String, catalogId: String): String = catalogRowLegacyKey(addonId, type, catalogId)

    /** [items] while [enabled], else none (pick: the on-demand history row's switch). */
    @JvmStatic
    fun <T> withEnabled(items: List<T>, enabled: Boolean): List<T> = if (enabled) items else emptyList()

    /** The older key without the addon, "type:catalogId": the hidden-catalog set's form (home's catalog source and the phone page use it). */
    @JvmStatic
    fun legacyKeyOf(type: String, catalogId: String): String = "$type:$catalogId"

    /**
     * A title label: [text] in [color] (packed), at [fontSize] (a packed text unit) in [style]. Its restart lambda is
     * [TitleLabelContent].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun TitleLabel(text: String, color: Long, modifier: w1.q_2?, style: h3.t0_2?, fontSize: Long, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x4f2a91c6)
        invokeComposable({
            Text(
                text, (modifier ?: Modifier) as Modifier, color = Color(color), fontSize = h3.t0_2.unit(fontSize),
                style = style as? TextStyle ?: LocalTextStyle.current,
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            TitleLabelContent(text, color, modifier, style, fontSize, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
