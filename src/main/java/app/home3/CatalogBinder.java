/*
 * Packages the whole argument list of ContinueWatchingSectionKt.ContinueWatchingContent into a
 * Function2, so that call can be run again later with only a composer supplied. The constructor
 * stores each value. invoke casts its first argument to g1.n_2, derives three flag ints from
 * stored fields, calls ContinueWatchingContent with the captured values in their stored order, and
 * returns Unit. All fields are final and nothing is written after construction, so every invoke on
 * one instance passes the same values.
 */
package app.home3;

import com.sysalin.tv.domain.model.MetaPreview;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function8;

public final class CatalogBinder implements Function2 {
   // Lambda variant; every variant re-runs the same composable.
   public final int kind;
   /**
    * From here through expanded, the fields are forwarded by position, in declaration order, as
    * ContinueWatchingContent's leading arguments. Nothing in this class reads them for any other
    * purpose, so reordering or retyping one means changing all three call sites in invoke.
    */
   public final HomeUiState settings;
   public final ModernHomePresentationState host;
   public final HomeScreenFocusState state;
   public final String metaId;
   public final MetaPreview preview;
   public final Map itemsByKey;
   public final Set keys;
   public final Map valuesByKey;
   public final Map flagsByKey;
   public final Function3 onPlay;
   public final Function1 onInfo;
   public final Function1 onTrailer;
   public final Function1 onShare;
   public final boolean enabled;
   public final Function4 onItemAction;
   public final Function3 onItemOpen;
   public final Function4 onItemPlay;
   public final Function1 onItemFocus;
   public final Function2 onItemMove;
   public final Function2 onItemToggle;
   public final Function1 onKeySelect;
   public final Function1 onItemRemove;
   public final Function8 onStreamPlay;
   public final Function1 onRate;
   public final int count;
   public final Function1 onCast;
   public final Function3 content;
   public final boolean expanded;
   /**
    * The four padding* ints never reach the callee as sizes. invoke passes them in the trailing
    * positions after the composer: paddingStart, paddingEnd and paddingTop go through g1.h_2.M,
    * and paddingBottom goes as stored.
    */
   public final int paddingStart;
   public final int paddingEnd;
   public final int paddingTop;
   public final int paddingBottom;

   /**
    * kind comes last in the parameter list, and every argument is stored exactly as given, with no
    * null check or default.
    */
   public CatalogBinder(HomeUiState settings, ModernHomePresentationState host, HomeScreenFocusState state, String metaId, MetaPreview preview, Map itemsByKey, Set keys, Map valuesByKey, Map flagsByKey, Function3 onPlay, Function1 onInfo, Function1 onTrailer, Function1 onShare, boolean enabled, Function4 onItemAction, Function3 onItemOpen, Function4 onItemPlay, Function1 onItemFocus, Function2 onItemMove, Function2 onItemToggle, Function1 onKeySelect, Function1 onItemRemove, Function8 onStreamPlay, Function1 onRate, int count, Function1 onCast, Function3 content, boolean expanded, int paddingStart, int paddingEnd, int paddingTop, int paddingBottom, int kind) {
      this.kind = kind;
      this.settings = settings;
      this.host = host;
      this.state = state;
      this.metaId = metaId;
      this.preview = preview;
      this.itemsByKey = itemsByKey;
      this.keys = keys;
      this.valuesByKey = valuesByKey;
      this.flagsByKey = flagsByKey;
      this.onPlay = onPlay;
      this.onInfo = onInfo;
      this.onTrailer = onTrailer;
      this.onShare = onShare;
      this.enabled = enabled;
      this.onItemAction = onItemAction;
      this.onItemOpen = onItemOpen;
      this.onItemPlay = onItemPlay;
      this.onItemFocus = onItemFocus;
      this.onItemMove = onItemMove;
      this.onItemToggle = onItemToggle;
      this.onKeySelect = onKeySelect;
      this.onItemRemove = onItemRemove;
      this.onStreamPlay = onStreamPlay;
      this.onRate = onRate;
      this.count = count;
      this.onCast = onCast;
      this.content = content;
      this.expanded = expanded;
      this.paddingStart = paddingStart;
      this.paddingEnd = paddingEnd;
      this.paddingTop = paddingTop;
      this.paddingBottom = paddingBottom;
   }

   /**
    * The second argument is never read; the flag words come only from fields captured at
    * construction. A composer that is not a g1.n_2 fails with ClassCastException at the cast
    * below.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      g1.n_2 composerArg = (g1.n_2)composer;
      switch(this.kind) {
      case 0:
         // Only this first word has its lowest bit forced on before g1.h_2.M. A stored 6 goes in
         // as 7, while 7 stays 7; the next two words go through unchanged.
         int flags = g1.h_2.M(this.paddingStart | 1);
         int flags1 = g1.h_2.M(this.paddingEnd);
         int flags2 = g1.h_2.M(this.paddingTop);
         // The order is the captured values, then composerArg, then the three derived flags, then
         // the raw paddingBottom. Neighbouring parameters such as onInfo, onTrailer and onShare
         // share a type, so a swap would still compile.
         ContinueWatchingSectionKt.ContinueWatchingContent(this.settings, this.host, this.state, this.metaId, this.preview, this.itemsByKey, this.keys, this.valuesByKey, this.flagsByKey, this.onPlay, this.onInfo, this.onTrailer, this.onShare, this.enabled, this.onItemAction, this.onItemOpen, this.onItemPlay, this.onItemFocus, this.onItemMove, this.onItemToggle, this.onKeySelect, this.onItemRemove, this.onStreamPlay, this.onRate, this.count, this.onCast, this.content, this.expanded, composerArg, flags, flags1, flags2, this.paddingBottom);
         // The wrapped call yields no value, and Function2 must return an object, so Unit.INSTANCE
         // is returned.
         return Unit.INSTANCE;
      case 1:
         int secondFlags = g1.h_2.M(this.paddingStart | 1);
         int secondFlags1 = g1.h_2.M(this.paddingEnd);
         int secondFlags2 = g1.h_2.M(this.paddingTop);
         ContinueWatchingSectionKt.ContinueWatchingContent(this.settings, this.host, this.state, this.metaId, this.preview, this.itemsByKey, this.keys, this.valuesByKey, this.flagsByKey, this.onPlay, this.onInfo, this.onTrailer, this.onShare, this.enabled, this.onItemAction, this.onItemOpen, this.onItemPlay, this.onItemFocus, this.onItemMove, this.onItemToggle, this.onKeySelect, this.onItemRemove, this.onStreamPlay, this.onRate, this.count, this.onCast, this.content, this.expanded, composerArg, secondFlags, secondFlags1, secondFlags2, this.paddingBottom);
         return Unit.INSTANCE;
      default:
         int otherFlags = g1.h_2.M(this.paddingStart | 1);
         int otherFlags1 = g1.h_2.M(this.paddingEnd);
         int otherFlags2 = g1.h_2.M(this.paddingTop);
         ContinueWatchingSectionKt.ContinueWatchingContent(this.settings, this.host, this.state, this.metaId, this.preview, this.itemsByKey, this.keys, this.valuesByKey, this.flagsByKey, this.onPlay, this.onInfo, this.onTrailer, this.onShare, this.enabled, this.onItemAction, this.onItemOpen, this.onItemPlay, this.onItemFocus, this.onItemMove, this.onItemToggle, this.onKeySelect, this.onItemRemove, this.onStreamPlay, this.onRate, this.count, this.onCast, this.content, this.expanded, composerArg, otherFlags, otherFlags1, otherFlags2, this.paddingBottom);
         return Unit.INSTANCE;
      }
   }
}
