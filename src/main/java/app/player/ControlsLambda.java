/*
 * Stores the arguments for PlayerScreenKt.PlayerControlsOverlay in final fields so the call can be
 * replayed later through Function2. invoke passes them back in the same order, adding its own
 * first argument and the result of g1.h_2.M(1).
 */
package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ControlsLambda implements Function2 {
  public final boolean showControls;
  public final List items;
  public final int index;
  public final int width, height;
  public final boolean expanded;
  public final int style;
  public final boolean focusable, enabled;
  public final Function1 onClick, onLongClick;
  public final Function1 onSelect, onDismiss, onChange;
  public final Function0 onReset;
  public final w1.q_2 state;

  public ControlsLambda(boolean showControls, List items, int index, int width, int height, boolean expanded, int style, boolean focusable, boolean enabled, Function1 onClick, Function1 onLongClick, Function1 onSelect, Function1 onDismiss, Function1 onChange, Function0 onReset, w1.q_2 state, int flags) {
    this.showControls = showControls;
    this.items = items;
    this.index = index;
    this.width = width;
    this.height = height;
    this.expanded = expanded;
    this.style = style;
    this.focusable = focusable;
    this.enabled = enabled;
    this.onClick = onClick;
    this.onLongClick = onLongClick;
    this.onSelect = onSelect;
    this.onDismiss = onDismiss;
    this.onChange = onChange;
    this.onReset = onReset;
    this.state = state;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // The second argument must be a non-null Integer or the cast or unboxing throws; its value is
    // not forwarded.
    g1.n_2 composer = (g1.n_2)p1;
    ((Integer)p2).intValue();
    int changed = g1.h_2.M(1);
    // Arguments follow the field order exactly, so reordering either side would quietly swap
    // same-typed callbacks such as onSelect and onDismiss.
    PlayerScreenKt.PlayerControlsOverlay(showControls, items, index, width, height, expanded, style, focusable, enabled, onClick, onLongClick, onSelect, onDismiss, onChange, onReset, state, composer, changed);
    return Unit.INSTANCE;
  }
}
