/*
 * Captures the arguments for BadgeAction.NextEpisodeCard and replays that call on invoke, adding
 * the first Function2 argument cast to g1.n_2.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
  public final NextEpisodeState state;
  public final boolean isLoading, isError;
  public final b2.z_2 header, body, footer;
  public final Function0 onRetry, onBack, onClose;
  public final w1.q_2 modifier;
  public ScreenLambda(NextEpisodeState state, boolean isLoading, boolean isError, b2.z_2 header, b2.z_2 body, b2.z_2 footer, Function0 onRetry, Function0 onBack, Function0 onClose, w1.q_2 modifier, int flags) {
    this.state = state;
    this.isLoading = isLoading;
    this.isError = isError;
    this.header = header;
    this.body = body;
    this.footer = footer;
    this.onRetry = onRetry;
    this.onBack = onBack;
    this.onClose = onClose;
    this.modifier = modifier;
  }
  @Override
  public final Object invoke(Object p1, Object p2) {
    ((Integer)p2).intValue();
    // The final argument is always built from the constant 3073. The second invoke argument must
    // be a non-null Integer or the cast or unboxing throws.
    BadgeAction.NextEpisodeCard(state, isLoading, isError, header, body, footer, onRetry, onBack, onClose, modifier, (g1.n_2)p1, g1.h_2.M(3073));
    return Unit.INSTANCE;
  }
}
