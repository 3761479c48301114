// Stand-in for kotlinx-coroutines-jdk8's Job.asCompletableFuture completion lambda under its shortened name
// (FutureKt.a(future, cause)), written for this project: the future completes when the job does, failing with
// its cause, if any.
package kotlinx.coroutines.future

import java.util.concurrent.CompletableFuture

object FutureLambdas {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(future: CompletableFuture<*>, cause: Throwable?): Boolean =
        if (cause == null) (future as CompletableFuture<Unit>).complete(Unit) else future.completeExceptionally(cause)
}
