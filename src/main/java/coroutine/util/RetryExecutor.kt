package coroutine.util

/** A store read under the write lock (CloudSyncLambda task 10): [execute] reads, [attemptCounter] the store's version. */
interface RetryExecutor {
    suspend fun execute(locked: Boolean): Any?

    fun attemptCounter(): Counter

    interface Counter {
        fun currentCount(): Int
    }
}
