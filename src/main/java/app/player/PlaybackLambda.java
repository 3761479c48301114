/*
 * Replays PlaybackOverlay.showPlaybackEndTime from stored offsets, speed and loop flag when
 * invoked as a Function2.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaybackLambda implements Function2 {
  public final long startOffset, endOffset;
  public final float speed;
  public final boolean loop;
  public final int flags;
  public PlaybackLambda(long startOffset, long endOffset, float speed, boolean loop, int flags) {
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.speed = speed;
    this.loop = loop;
    this.flags = flags;
  }
  @Override
  public final Object invoke(Object p1, Object p2) {
    ((Integer)p2).intValue();
    // The stored flags get bit 1 set before g1.h_2.M: flags 0 gives M(1), and flags 6 gives M(7).
    PlaybackOverlay.showPlaybackEndTime(startOffset, endOffset, speed, loop, (g1.n_2)p1, g1.h_2.M(flags | 1));
    return Unit.INSTANCE;
  }
}
