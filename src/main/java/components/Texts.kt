package components

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.looseColor
import androidx.tv.material3.Text

/** Texts of the player's option lists (LambdaDispatcher kind 11). */
object Texts {
    /** [text] in [color] (a raw colour or a Color), [fontSize] and [fontWeight]; the other arguments keep their defaults. */
    @JvmStatic fun styledText(text: String, modifier: Any?, color: Any?, fontSize: TextUnit, fontWeight: Any?, maxLines: Int,
                              overflow: Any?, softWrap: Boolean, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({ Text(text, color = Color(looseColor(color)), fontSize = fontSize, fontWeight = fontWeight as FontWeight?) }, composer, changed)
    }
}

/** The option buttons of the player's option lists (LambdaDispatcher kind 11). */
object OptionButtons {
    /** A button reading [label]; a click calls [onClick]. */
    @JvmStatic fun optionButton(label: String, modifier: w1.q_2?, onClick: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({ androidx.tv.material3.Button(onClick = { onClick.invoke() }, modifier = modifier ?: w1.n_2.b) { Text(label) } }, composer, changed)
    }
}
