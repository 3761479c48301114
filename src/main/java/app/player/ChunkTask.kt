package app.player

import java.util.concurrent.CompletableFuture

/** The parallel range source ([DispatchLambda3] kind 0 schedules its chunks) and the request it serves. */
typealias CastOrMoreLikeSection = MeasuredDataSource
typealias BufferedDataSourceHolder = MediaRequest

/** Fetches one scheduled chunk into [future], as [ParallelRangeEscalateTask] does; a lost race hands the buffer back. */
class ChunkTask(
    private val future: CompletableFuture<Any>,
    private val source: MeasuredDataSource,
    private val session: MediaRequest,
    private val chunkStart: Long,
) : Runnable {
    override fun run() {
        if (future.isDone) return
        try {
            val chunk = source.fetchChunk(session, chunkStart, future, false)
            if (!future.complete(chunk)) source.releaseBuffer(chunk.buffer)
        } catch (e: Exception) {
            future.completeExceptionally(e)
        }
    }
}
