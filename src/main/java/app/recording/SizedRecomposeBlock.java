/*
 * Replays one of four composables that share the argument shape (float, flags, long, composer,
 * modifier). Mode 0 calls RecordingUiKt.ProgressBar, 1 calls CardRenderers.drawGradientBackground,
 * 2 calls CardRenderers.TintedSurface, and any other mode calls
 * CardRenderers.ContinueWatchingGradient. Every branch builds its flags the same way, from the
 * stored padding value with bit 0 set.
 */
package app.recording;

import app.runtime.Composer;
import app.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui4.CardRenderers;

import app.modifier.Modifier2;

public final class SizedRecomposeBlock implements Function2 {
   /**
    * Selects the composable in invoke. The four-argument constructor fixes it at 0.
    */
   public final int mode;
   public final Modifier2 modifier;
   public final long size;
   public final float weight;
   public final int padding;

   public SizedRecomposeBlock(float weight, int padding, int mode, long size, Modifier2 modifier) {
      this.mode = mode;
      this.modifier = modifier;
      this.size = size;
      this.weight = weight;
      this.padding = padding;
   }

   /**
    * Shortcut that fixes mode at 0. Its parameter order (weight, size, modifier, padding) differs
    * from the other constructor's.
    */
   public SizedRecomposeBlock(float weight, long size, Modifier2 modifier, int padding) {
      this.mode = 0;
      this.weight = weight;
      this.size = size;
      this.modifier = modifier;
      this.padding = padding;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.mode){
         case 0:
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // The padding field serves as the change mask: it is OR-ed with 1, so 4 becomes 5 and 5
         // stays 5, and the result goes through Updater.updateFlags.
         int changed = this.padding | 1;
         int flags = Updater.updateFlags(changed);
         float weight = this.weight;
         long size = this.size;
         Modifier2 modifier = this.modifier;
         // The callee order is weight, flags, size, composer, modifier, the same in all four
         // branches.
         RecordingUiKt.ProgressBar(weight, flags, size, composer, modifier);
         return Unit.INSTANCE;
         case 1:
          Composer gradientComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int gradientChanged = this.padding | 1;
         int gradientFlags = Updater.updateFlags(gradientChanged);
         float gradientWeight = this.weight;
         long gradientSize = this.size;
         Modifier2 gradientModifier = this.modifier;
         CardRenderers.drawGradientBackground(gradientWeight, gradientFlags, gradientSize, gradientComposer, gradientModifier);
         return Unit.INSTANCE;
         case 2:
          Composer surfaceComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int surfaceChanged = this.padding | 1;
         int surfaceFlags = Updater.updateFlags(surfaceChanged);
         float surfaceWeight = this.weight;
         long surfaceSize = this.size;
         Modifier2 surfaceModifier = this.modifier;
         CardRenderers.TintedSurface(surfaceWeight, surfaceFlags, surfaceSize, surfaceComposer, surfaceModifier);
         return Unit.INSTANCE;
         default:
            Composer watchingComposer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int watchingChanged = this.padding | 1;
         int watchingFlags = Updater.updateFlags(watchingChanged);
         float watchingWeight = this.weight;
         long watchingSize = this.size;
         Modifier2 watchingModifier = this.modifier;
         CardRenderers.ContinueWatchingGradient(watchingWeight, watchingFlags, watchingSize, watchingComposer, watchingModifier);
         return Unit.INSTANCE;
      }
   }
}
