/*
 * Captures every argument of ModernCardsKt.CatalogRowItemContent for one CatalogItem card, so the
 * call can be run again with only a composer. The constructor stores each value in a final field.
 * invoke casts the composer to g1.n_2 and calls CatalogRowItemContent with the fields in
 * declaration order, then the composer and a single flag int.
 */
package app.home3;

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PosterRowBinder implements Function2 {
   /**
    * Fields map one-to-one, in order, to the callee's leading parameters. Several adjacent fields
    * share a type (the float sizes, the booleans, the onClick, onLongClick and onFocus callbacks),
    * so a reordering still compiles and silently shifts values.
    */
   public final CatalogItem item;
   public final y0.a_2 style;
   public final b2.z_2 theme;
   public final boolean showTitle;
   public final boolean showTrailer;
   public final boolean showRating;
   public final boolean showBadge;
   public final g1.d3_2 progress;
   public final float cardWidth;
   public final float cardHeight;
   public final float cornerRadius;
   public final float elevation;
   public final float spacing;
   public final boolean focused;
   public final boolean pressed;
   public final boolean playing;
   public final FocusedPosterTrailerPlaybackTarget trailerTarget;
   public final Function0 onClick;
   public final Function0 onLongClick;
   public final Function0 onFocus;
   public final Function1 onKeyPress;
   public final Function0 onRemove;
   public final Function1 onMove;
   public final Function0 onAction;
   public final Function1 onChange;
   public final Function3 badgeContent;
   public final Function2 footerContent;
   public final Function0 onSelect;
   public final Function0 onDismiss;
   public final Function1 onHover;
   public final g1.i1_2 state;
   public final w1.q_2 modifier;

   /**
    * The trailing int is accepted but not stored, so whatever the creator passes has no effect on
    * the later call.
    */
   public PosterRowBinder(CatalogItem item, y0.a_2 style, b2.z_2 theme, boolean showTitle, boolean showTrailer, boolean showRating, boolean showBadge, g1.d3_2 progress, float cardWidth, float cardHeight, float cornerRadius, float elevation, float spacing, boolean focused, boolean pressed, boolean playing, FocusedPosterTrailerPlaybackTarget trailerTarget, Function0 onClick, Function0 onLongClick, Function0 onFocus, Function1 onKeyPress, Function0 onRemove, Function1 onMove, Function0 onAction, Function1 onChange, Function3 badgeContent, Function2 footerContent, Function0 onSelect, Function0 onDismiss, Function1 onHover, g1.i1_2 state, w1.q_2 modifier, int changed) {
      this.item = item;
      this.style = style;
      this.theme = theme;
      this.showTitle = showTitle;
      this.showTrailer = showTrailer;
      this.showRating = showRating;
      this.showBadge = showBadge;
      this.progress = progress;
      this.cardWidth = cardWidth;
      this.cardHeight = cardHeight;
      this.cornerRadius = cornerRadius;
      this.elevation = elevation;
      this.spacing = spacing;
      this.focused = focused;
      this.pressed = pressed;
      this.playing = playing;
      this.trailerTarget = trailerTarget;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.onFocus = onFocus;
      this.onKeyPress = onKeyPress;
      this.onRemove = onRemove;
      this.onMove = onMove;
      this.onAction = onAction;
      this.onChange = onChange;
      this.badgeContent = badgeContent;
      this.footerContent = footerContent;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.onHover = onHover;
      this.state = state;
      this.modifier = modifier;
   }

   /**
    * The second argument is not read, and a composer of another type fails at the cast with
    * ClassCastException.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      g1.n_2 composerArg = (g1.n_2)composer;
      // The flag is built from the constant 1 rather than from any captured value, so every invoke
      // passes the same flag.
      int flags = g1.h_2.M(1);
      // Every field goes in declaration order, followed by composerArg and flags. A new captured
      // value needs a matching field, constructor parameter and argument, all at the same
      // position.
      ModernCardsKt.CatalogRowItemContent(this.item, this.style, this.theme, this.showTitle, this.showTrailer, this.showRating, this.showBadge, this.progress, this.cardWidth, this.cardHeight, this.cornerRadius, this.elevation, this.spacing, this.focused, this.pressed, this.playing, this.trailerTarget, this.onClick, this.onLongClick, this.onFocus, this.onKeyPress, this.onRemove, this.onMove, this.onAction, this.onChange, this.badgeContent, this.footerContent, this.onSelect, this.onDismiss, this.onHover, this.state, this.modifier, composerArg, flags);
      return Unit.INSTANCE;
   }
}
