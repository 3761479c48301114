/*
 * Stores the arguments of a HomeUiUtils.drawLabel call and replays them as a two-argument function
 * that takes a composer; the second argument is ignored.
 */
package app.ui3;

import g1.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColorTextLambda implements Function2 {
   public final String label;
   public final long color1;
   public final long color2;
   public final w1.q_2 modifier;
   public final int changedFlags;
   public final int defaultFlags;

   public ColorTextLambda(String label, long color1, long color2, w1.q_2 modifier, int changedFlags, int defaultFlags) {
       this.label = label;
       this.color1 = color1;
       this.color2 = color2;
       this.modifier=modifier;
       this.changedFlags=changedFlags;
       this.defaultFlags=defaultFlags;
    }

   @Override
   public final Object invoke(Object a, Object b) {
      Composer composer = (Composer)a;
      // Bit 1 is ORed into the stored change flags before they go through g1.h_2.M; defaultFlags
      // is passed on unchanged.
      int flags = g1.h_2.M(this.changedFlags | 1);
      HomeUiUtils.drawLabel(this.label, this.color1, this.color2, this.modifier, composer, flags, this.defaultFlags);
      return Unit.INSTANCE;
   }
}
