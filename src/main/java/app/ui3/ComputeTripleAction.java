/*
 * Builds a snapshot Triple from two states: whether j.b() is true for either of them, then for
 * each state e.b.h() multiplied by scale plus e.c.h().
 */
package app.ui3;

import kotlin.Triple;
import kotlin.jvm.functions.Function0;

public final class ComputeTripleAction implements Function0 {
   public final g0.f0_2 first;
   public final g0.f0_2 second;
   public final double scale;

   public ComputeTripleAction(g0.f0_2 first, g0.f0_2 second, double scale) {
       this.first = first;
       this.second = second;
       this.scale = scale;
    }

   @Override
   public final Object invoke() {
      g0.f0_2 firstState = this.first;
      boolean scrolling = firstState.j.b() || this.second.j.b();
      // Example: with e.b.h() = 3, scale 100 and e.c.h() = 40, the value is 3*100+40 = 340. The
      // second state uses the same formula.
      double firstPosition = firstState.e.b.h() * this.scale + firstState.e.c.h();
      g0.f0_2 secondState = this.second;
      double secondIndex = secondState.e.b.h();
      double scale = this.scale;
      return new Triple<>(scrolling, firstPosition, secondIndex * scale + secondState.e.c.h());
   }
}
