/*
 * Forwards a stored delay, flag and callback to SubtitleSettings.ColorPreview when invoked; the
 * constructor's changed argument is dropped, so g1.h_2.M always receives the constant 1.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AutoplayLambda implements Function2 {
   public final long delayMillis;
   public final boolean enabled;
   public final Function0 onTick;

   public AutoplayLambda(final long delayMillis, final boolean enabled, final Function0 onTick, final int changed) {
      this.delayMillis = delayMillis;
      this.enabled = enabled;
      this.onTick = onTick;
   }

   public final Object invoke(final Object composerArg, final Object changedArg) {
      g1.n_2 composer = (g1.n_2)composerArg;
      ((Number)changedArg).intValue();
      SubtitleSettings.ColorPreview(this.delayMillis, this.enabled, this.onTick, composer, g1.h_2.M(1));
      return Unit.INSTANCE;
   }
}
