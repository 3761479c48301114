/*
 * Replays a section-header call. invoke passes the stored label and duration, flags derived from
 * width, and height as the final argument to RecordingUiKt.SectionHeader.
 */
package app.recording;

import app.runtime.Composer;
import app.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextRecomposeBlock implements Function2 {
   public final String label;
   public final long duration;
   public final int width;
   public final int height;

   public TextRecomposeBlock(int width, int height, long duration, String label) {
      this.label = label;
      this.duration = duration;
      this.width = width;
      this.height = height;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      // width serves as the change mask with bit 0 forced on, e.g. 6 becomes 7; the caller's mask
      // is ignored.
      int changed = this.width | 1;
      int flags = Updater.updateFlags(changed);
      RecordingUiKt.SectionHeader(this.label, duration, composer, flags, this.height);
      return Unit.INSTANCE;
   }
}
