/*
 * Runs one extra fetch of a chunk for a media request and tries to settle a shared
 * CompletableFuture with the result. The winner is logged with its elapsed time, and a losing
 * result has its buffer released. Exceptions and out-of-memory errors are logged rather than
 * thrown, and this task never completes the future exceptionally.
 */
package app.player;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.CompletableFuture;

import app.coroutines.MessageBuilders;

// Races a second fetch of a chunk against the pending one; whichever completes the future first wins.
public final class ParallelRangeEscalateTask implements Runnable {
  public final CompletableFuture future;
  public final MediaRequest session;
  public final MeasuredDataSource fetcher;
  public final long chunkStart, startTimeMs;


  public ParallelRangeEscalateTask(CompletableFuture future, MediaRequest session, MeasuredDataSource fetcher, long chunkStart, long startTimeMs) {
    this.future = future;
    this.session = session;
    this.fetcher = fetcher;
    this.chunkStart = chunkStart;
    this.startTimeMs = startTimeMs;
  }
  @Override

  public final void run() {
    CompletableFuture future = this.future;
    MediaRequest session = this.session;
    MeasuredDataSource fetcher = this.fetcher;
    long chunkStart = this.chunkStart;
    long startTimeMs = this.startTimeMs;
    try {
      // This check and the later complete are not atomic; if the other fetch settles the future in
      // between, complete returns false and the losing branch below handles it.
      if (!future.isDone() && !future.isCancelled() && !session.started.get()) {
        ChunkResult chunk = fetcher.fetchChunk(session, chunkStart, future, false);
        boolean complete = future.complete(chunk);
        if (complete) {
          // startTimeMs must come from SystemClock.elapsedRealtime: with a start of 1000 and a
          // current reading of 1350, the log shows ms=350.
          Log.w("ParallelRangeDS", "RS_ESCALATE won chunk=" + chunkStart + " ms=" + (SystemClock.elapsedRealtime() - startTimeMs));
          return;
        }
        // The other fetch won, so this chunk's buffer is handed back.
        fetcher.releaseBuffer(chunk.buffer);
        Log.i("ParallelRangeDS", "RS_ESCALATE lost chunk=" + chunkStart);
        return;
      }
    } catch (Exception exception) {
      Log.w("ParallelRangeDS", "RS_ESCALATE failed chunk=" + chunkStart + ": " + exception.getMessage());
    } catch (OutOfMemoryError outOfMemoryError) {
      // The session's buffers are reported to ChunkBuffers before the warning is logged.
      ChunkBuffers.onOutOfMemory(session.buffers);
      MessageBuilders.appendAndWarn(new StringBuilder("RS_ESCALATE failed chunk=").append(chunkStart), ": chunk buffer OOM (contained)", "ParallelRangeDS");
    }
  }
}
