// Stand-in for the UI toolkit (Compose runtime), written for this project: rememberSaveable.
// Nothing outlives the process here, so it remembers like remember with the inputs as keys.
package androidx.compose.runtime.saveable

import androidx.compose.runtime.internal.Current
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.rememberKeyed

fun <T : Any> rememberSaveable(vararg inputs: Any?, key: String? = null, init: () -> T): T =
    rememberKeyed(Current.composer.get(), init.javaClass.name.hashCode(), inputs, init)

fun <T> rememberSaveable(composer: SlotComposer?, inputs: Array<out Any?>, init: () -> T): T =
    rememberKeyed(composer, 0x5A7E, inputs, init)
