/*
 * Defers one of two composable calls behind Function2, with kind choosing the call at invoke time:
 * kinds 0, 1 and 2 call DisplayModeInfo.showDisplayModeInfo, and any other value calls
 * ProfileScreenKt.AddNewProfileItem. The shared fields target, arg and onDone are cast differently
 * in each branch.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.profile.ProfileScreenKt;

public final class DispatchLambda implements Function2 {
  public final int kind;
  public final Object target;
  public final boolean animated;
  public final Function0 onDone;
  public final Object arg;

  /**
   * kind comes last here but is the switch key: for kinds 0 to 2, target must be a
   * DisplayModeInfo2 and arg a w1.q_2; otherwise target must be a b2.z_2 and arg a Function0.
   */
  public DispatchLambda(Object target, boolean animated, Function0 onDone, Object arg, int flags, int kind) {
    this.kind = kind;
    this.target = target;
    this.animated = animated;
    this.onDone = onDone;
    this.arg = arg;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
        case 0: {
            g1.n_2 composer = (g1.n_2)p1;
            ((Integer)p2).intValue();
            int changed = g1.h_2.M(1);
            DisplayModeInfo.showDisplayModeInfo((DisplayModeInfo2)target, animated, onDone, (w1.q_2)arg, composer, changed);
            return Unit.INSTANCE;
        }
        case 1: {
            g1.n_2 composer = (g1.n_2)p1;
            ((Integer)p2).intValue();
            int changed = g1.h_2.M(1);
            DisplayModeInfo.showDisplayModeInfo((DisplayModeInfo2)target, animated, onDone, (w1.q_2)arg, composer, changed);
            return Unit.INSTANCE;
        }
        case 2: {
            g1.n_2 composer = (g1.n_2)p1;
            ((Integer)p2).intValue();
            int changed = g1.h_2.M(1);
            DisplayModeInfo.showDisplayModeInfo((DisplayModeInfo2)target, animated, onDone, (w1.q_2)arg, composer, changed);
            return Unit.INSTANCE;
        }
        default: {
            g1.n_2 c = (g1.n_2)p1;
            ((Integer)p2).intValue();
            // Argument order differs from the constructor: the g1.h_2.M(1) result comes first and
            // animated last.
            ProfileScreenKt.AddNewProfileItem(g1.h_2.M(1), (b2.z_2)target, c, onDone, (Function0)arg, animated);
            return Unit.INSTANCE;
        }
    }
  }
}
