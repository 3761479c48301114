package collection

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** An item of a collection (LambdaDispatcher kind 24). */
data class CollectionItem(val title: String)

/** A collection's header (LambdaDispatcher kind 25). */
data class CollectionHeaderState(val title: String)

object CollectionScreens {
    /** The item: its title; a click calls [onClick]. */
    @JvmStatic fun collectionItem(item: CollectionItem, onClick: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int) {
        invokeComposable({ Button(onClick = { onClick.invoke() }) { Text(item.title) } }, composer, changed)
    }

    /** The header: its title; a click calls [onClick]. */
    @JvmStatic fun collectionHeader(onClick: kotlin.jvm.functions.Function0<Unit>, state: CollectionHeaderState, composer: g1.n_2, changed: Int) {
        invokeComposable({ Button(onClick = { onClick.invoke() }) { Text(state.title) } }, composer, changed)
    }
}
