/*
 * Captures the arguments for ModernCardsKt.ContinueWatchingCard around one ContinueWatchingEntry,
 * so invoke can repeat that call with any composer, always passing a flag built from the constant
 * 1.
 */
package app.home3;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RowBinder implements Function2 {
   public final ContinueWatchingEntry host;
   public final b2.z_2 theme;
   public final boolean showTitle;
   public final float width;
   public final float height;
   public final boolean showRating;
   public final boolean showBadge;
   public final ContinueWatchingCardStyle cardStyle;
   public final float alpha;
   public final Function0 onClick;
   public final Function1 onFocus;
   public final Function1 onLongClick;
   /**
    * listState holds a w1.q_2 and is forwarded as the final captured argument, directly before
    * composerArg.
    */
   public final w1.q_2 listState;

   /**
    * The trailing int is not stored and has no bearing on the flag passed later.
    */
   public RowBinder(ContinueWatchingEntry host, b2.z_2 theme, boolean showTitle, float width, float height, boolean showRating, boolean showBadge, ContinueWatchingCardStyle cardStyle, float alpha, Function0 onClick, Function1 onFocus, Function1 onLongClick, w1.q_2 listState, int changed) {
      this.host = host;
      this.theme = theme;
      this.showTitle = showTitle;
      this.width = width;
      this.height = height;
      this.showRating = showRating;
      this.showBadge = showBadge;
      this.cardStyle = cardStyle;
      this.alpha = alpha;
      this.onClick = onClick;
      this.onFocus = onFocus;
      this.onLongClick = onLongClick;
      this.listState = listState;
   }

   /**
    * The second argument is ignored; a composer that is not a g1.n_2 throws ClassCastException at
    * the cast.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      g1.n_2 composerArg = (g1.n_2)composer;
      int flags = g1.h_2.M(1);
      // width and height are adjacent floats, so swapping them here or in the constructor would
      // compile unnoticed.
      ModernCardsKt.ContinueWatchingCard(this.host, this.theme, this.showTitle, this.width, this.height, this.showRating, this.showBadge, this.cardStyle, this.alpha, this.onClick, this.onFocus, this.onLongClick, this.listState, composerArg, flags);
      return Unit.INSTANCE;
   }
}
