/*
 * Replays a HomeUiUtils.renderBadge call with the stored text, width and modifier when invoked
 * with a composer; the second argument is ignored.
 */
package app.ui3;

import g1.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextCompositionLambda implements Function2 {
   public final String text;
   public final float width;
   public final w1.q_2 modifier;
   public final int changedFlags;

   public TextCompositionLambda(String text, float width, w1.q_2 modifier, int changedFlags) {
       this.text = text;
       this.width = width;
       this.modifier=modifier;
       this.changedFlags=changedFlags;
    }

   @Override
   public final Object invoke(Object a, Object b) {
      Composer composer = (Composer)a;
      // Bit 1 is ORed into the stored flags before they go through g1.h_2.M; text, width and
      // modifier pass through unchanged.
      int flags = g1.h_2.M(this.changedFlags | 1);
      HomeUiUtils.renderBadge(this.text, this.width, this.modifier, composer, flags);
      return Unit.INSTANCE;
   }
}
