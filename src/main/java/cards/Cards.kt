package cards

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A card's content (LambdaDispatcher kind 4). */
data class CardModel(val title: String)

object Cards {
    /** The card: its title; a click calls [onClick]. */
    @JvmStatic fun cardItem(card: CardModel, onClick: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int) {
        invokeComposable({ Button(onClick = { onClick.invoke() }) { Text(card.title) } }, composer, changed)
    }
}
