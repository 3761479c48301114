package rows

import androidx.compose.runtime.DisposableEffectResult
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

/** Kind 21: the key handler's effect; leaving cancels the jobs the two references hold. */
class ReferencePairLambda(private val first: AtomicReference<*>, private val second: AtomicReference<*>, private val kind: Int) :
    (Any?) -> DisposableEffectResult {
    override fun invoke(scope: Any?) = object : DisposableEffectResult {
        override fun dispose() {
            (first.get() as? Job)?.cancel()
            (second.get() as? Job)?.cancel()
        }
    }
}
