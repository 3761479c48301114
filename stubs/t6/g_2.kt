// Stand-in for R8's merged class t6.g_2 (shortened name; compose-ui resources, activity-compose,
// runtime flows and hilt-navigation-compose functions merged into one class), written for this project
// from its callers: C(resId, composer) stringResource; D(resId, formatArgs, composer) stringResource with
// arguments; a(enabled, onBack, composer, changed, default) BackHandler (bit 0 of default: enabled not
// given, true); p(stateFlow, composer) collectAsState; o(flow, initialOrContext, composer, changed)
// collectAsState (a StateFlow starts from its value); v(owner, composer) createHiltViewModelFactory:
// the owner's default factory (null if it has none).
package t6

import android.content.Context
import androidx.compose.runtime.collectAsStateIn
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

object g_2 {
    /** kotlinx.serialization's buildSerialDescriptor(name, kind, typeParameters) (CompletionHandler kind 23). */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    @JvmStatic fun m(name: String, kind: kotlinx.serialization.descriptors.SerialKind, typeParameters: Array<gd.h_2>) =
        kotlinx.serialization.descriptors.buildSerialDescriptor(name, kind, *typeParameters.map { it.descriptor }.toTypedArray())

    private fun context(composer: SlotComposer): Context = composer.consume(LocalContext) as Context

    @JvmStatic fun C(resId: Int, composer: SlotComposer): String = context(composer).resources.getString(resId)

    @JvmStatic fun D(resId: Int, formatArgs: Array<out Any?>, composer: SlotComposer): String =
        context(composer).resources.getString(resId, *formatArgs)

    @JvmStatic fun a(enabled: Boolean, onBack: Function0<*>, composer: SlotComposer, changed: Int, default: Int) {
        androidx.activity.compose.backHandler(composer, if (default and 1 != 0) true else enabled) { onBack.invoke() }
    }

    @JvmStatic fun <T> p(flow: StateFlow<T>, composer: SlotComposer): androidx.compose.runtime.State<T> =
        collectAsStateIn(composer, flow, flow.value)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun o(flow: Flow<*>, initialOrContext: Any?, composer: SlotComposer, changed: Int): androidx.compose.runtime.State<Any?> {
        val initial = if (flow is StateFlow<*>) flow.value else initialOrContext
        return collectAsStateIn(composer, flow as Flow<Any?>, initial)
    }

    /** f(width, height): coil's pixel Size. */
    @JvmStatic fun f(width: Int, height: Int): coil3.size.Size = coil3.size.Size(width, height)

    @JvmStatic fun v(owner: Any?, composer: SlotComposer): ViewModelProvider.Factory? =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
}
