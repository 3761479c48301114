// Stand-in for a shrunk lambda class of the compiled code (a0.h4_2, lifecycle-runtime-compose's collection
// block), written for this project: it collects the flow into the produced state in the given context; like
// the stand-in's collectAsStateWithLifecycle it does not watch the lifecycle (the host keeps it started).
package a0

class h4_2<T>(private val lifecycle: androidx.lifecycle.Lifecycle, private val context: kotlin.coroutines.CoroutineContext,
              private val flow: kotlinx.coroutines.flow.Flow<T>, unused: Any?) :
    suspend (androidx.compose.runtime.ProduceStateScope<T>) -> Unit {
    override suspend fun invoke(scope: androidx.compose.runtime.ProduceStateScope<T>) {
        kotlinx.coroutines.withContext(context) { flow.collect { scope.value = it } }
    }
}
