// Stand-in for the UI toolkit (Compose runtime; lifecycle-runtime-compose), written for this project.
package androidx.lifecycle.compose

import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsStateIn
import androidx.compose.runtime.hostCompositionLocalOf
import androidx.compose.runtime.internal.Current
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The lifecycle owner of the composition: the activity given to setContent unless provided. */
val LocalLifecycleOwner = hostCompositionLocalOf<LifecycleOwner> {
    it as? LifecycleOwner ?: error("CompositionLocal LocalLifecycleOwner not present")
}

/** The latest value of the flow as a state (collected while the composition keeps it). */
fun <T> StateFlow<T>.collectAsStateWithLifecycle(
    lifecycleOwner: LifecycleOwner? = null,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> = collectAsStateIn(Current.composer.get(), this, value, context)

fun <T> Flow<T>.collectAsStateWithLifecycle(
    initialValue: T,
    lifecycleOwner: LifecycleOwner? = null,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> = collectAsStateIn(Current.composer.get(), this, initialValue, context)
