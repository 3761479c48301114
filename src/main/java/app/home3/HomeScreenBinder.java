/*
 * Holds the full argument list of HomeRowsKt.DefaultLayoutFlags, plus four int flag words, in a
 * Function2 that makes that call again whenever it is given a composer. The constructor stores
 * each argument in a final field of the same name. invoke casts the composer to g1.n_2, derives
 * four flag ints with g1.h_2.M, and passes every field in declaration order, followed by the
 * composer and those flags. No field is written after construction, so repeated invocations on one
 * instance pass identical values and only the composer differs between calls.
 */
package app.home3;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class HomeScreenBinder implements Function2 {
   /**
    * Each field from here to modifier maps one-to-one, in declaration order, to a leading
    * parameter of DefaultLayoutFlags. The class never reads these fields except to forward them.
    */
   public final g1.d3_2 state;
   public final jb.o_2 catalog;
   public final g0.f0_2 host;
   public final jb.q_2 onOpen;
   public final jb.q_2 onClose;
   public final jb.q_2 onRefresh;
   public final HomeScreenFocusState header;
   public final g1.d3_2 focusState;
   public final g1.d3_2 selection;
   public final g1.d3_2 scrollState;
   public final Function1 onScroll;
   public final b2.z_2 theme;
   /**
    * topPadding and sidePadding are the first of several plain float fields spread through the
    * list. Because they share a type, the compiler cannot catch a transposition in the call, so
    * the order here must track the callee's.
    */
   public final float topPadding;
   public final float sidePadding;
   public final Function0 onBack;
   public final a0.e_2 listState;
   public final Function3 onItemLongClick;
   public final Function3 onCardFocus;
   public final Function2 onCardClick;
   public final Function3 onRowFocus;
   public final Function1 onRowSelect;
   public final Function1 onPosterFocus;
   public final Function1 onPosterLongClick;
   public final Function0 onRetryAll;
   public final Function1 onItemFocus;
   public final Function1 onItemSelect;
   public final Function2 onRowScroll;
   public final Function1 onRowLoaded;
   public final Function1 onRowRemoved;
   public final g1.i1_2 rowState;
   public final jb.p_2 channelRepository;
   public final jb.p_2 secondaryRepository;
   public final boolean showTitle;
   public final boolean showRating;
   public final boolean showBadge;
   public final float cardScale;
   /**
    * isFocused, isPressed and isPlaying are fixed at construction. invoke only reads the final
    * fields, so a different value needs a new binder instance.
    */
   public final boolean isFocused;
   public final boolean isPressed;
   public final boolean isPlaying;
   public final FocusedPosterTrailerPlaybackTarget trailerTarget;
   public final g1.d3_2 focusedKey;
   public final Function0 onPlayClick;
   public final Function0 onInfoClick;
   public final float cardWidth;
   public final float cardHeight;
   public final float cornerRadius;
   public final float elevation;
   public final float spacing;
   public final float focusedScale;
   public final boolean hasTrailer;
   public final boolean hasArtwork;
   public final ContinueWatchingCardStyle cardStyle;
   public final float alpha;
   public final g1.d3_2 pendingKey;
   public final g1.d3_2 sortKey;
   public final g1.d3_2 filterKey;
   public final Function0 onCloseAll;
   public final Function1 onTabSelect;
   public final Function1 onTabChange;
   public final g1.d3_2 tabIndex;
   public final Function1 onPageChange;
   public final Function1 onPageScroll;
   public final g1.d3_2 pageState;
   public final Function1 onItemMove;
   public final g1.i1_2 dragState;
   public final Function1 onDragEnd;
   public final g1.p1_2 dragIndex;
   public final Function1 onDragStart;
   public final Function1 onDragUpdate;
   public final boolean isDragging;
   public final w1.q_2 modifier;
   /**
    * Four flag words supplied by the creator, stored unchanged and turned into the callee's
    * trailing int arguments in invoke.
    */
   public final int changedFlags;
   public final int changedFlags1;
   public final int changedFlags2;
   public final int changedFlags3;

   /**
    * Stores every argument as given, with no validation or defaults; a null reference is simply
    * forwarded to DefaultLayoutFlags on each invoke.
    */
   public HomeScreenBinder(g1.d3_2 state, jb.o_2 catalog, g0.f0_2 host, jb.q_2 onOpen, jb.q_2 onClose, jb.q_2 onRefresh, HomeScreenFocusState header, g1.d3_2 focusState, g1.d3_2 selection, g1.d3_2 scrollState, Function1 onScroll, b2.z_2 theme, float topPadding, float sidePadding, Function0 onBack, a0.e_2 listState, Function3 onItemLongClick, Function3 onCardFocus, Function2 onCardClick, Function3 onRowFocus, Function1 onRowSelect, Function1 onPosterFocus, Function1 onPosterLongClick, Function0 onRetryAll, Function1 onItemFocus, Function1 onItemSelect, Function2 onRowScroll, Function1 onRowLoaded, Function1 onRowRemoved, g1.i1_2 rowState, jb.p_2 channelRepository, jb.p_2 secondaryRepository, boolean showTitle, boolean showRating, boolean showBadge, float cardScale, boolean isFocused, boolean isPressed, boolean isPlaying, FocusedPosterTrailerPlaybackTarget trailerTarget, g1.d3_2 focusedKey, Function0 onPlayClick, Function0 onInfoClick, float cardWidth, float cardHeight, float cornerRadius, float elevation, float spacing, float focusedScale, boolean hasTrailer, boolean hasArtwork, ContinueWatchingCardStyle cardStyle, float alpha, g1.d3_2 pendingKey, g1.d3_2 sortKey, g1.d3_2 filterKey, Function0 onCloseAll, Function1 onTabSelect, Function1 onTabChange, g1.d3_2 tabIndex, Function1 onPageChange, Function1 onPageScroll, g1.d3_2 pageState, Function1 onItemMove, g1.i1_2 dragState, Function1 onDragEnd, g1.p1_2 dragIndex, Function1 onDragStart, Function1 onDragUpdate, boolean isDragging, w1.q_2 modifier, int changedFlags, int changedFlags1, int changedFlags2, int changedFlags3) {
      this.state = state;
      this.catalog = catalog;
      this.host = host;
      this.onOpen = onOpen;
      this.onClose = onClose;
      this.onRefresh = onRefresh;
      this.header = header;
      this.focusState = focusState;
      this.selection = selection;
      this.scrollState = scrollState;
      this.onScroll = onScroll;
      this.theme = theme;
      this.topPadding = topPadding;
      this.sidePadding = sidePadding;
      this.onBack = onBack;
      this.listState = listState;
      this.onItemLongClick = onItemLongClick;
      this.onCardFocus = onCardFocus;
      this.onCardClick = onCardClick;
      this.onRowFocus = onRowFocus;
      this.onRowSelect = onRowSelect;
      this.onPosterFocus = onPosterFocus;
      this.onPosterLongClick = onPosterLongClick;
      this.onRetryAll = onRetryAll;
      this.onItemFocus = onItemFocus;
      this.onItemSelect = onItemSelect;
      this.onRowScroll = onRowScroll;
      this.onRowLoaded = onRowLoaded;
      this.onRowRemoved = onRowRemoved;
      this.rowState = rowState;
      this.channelRepository = channelRepository;
      this.secondaryRepository = secondaryRepository;
      this.showTitle = showTitle;
      this.showRating = showRating;
      this.showBadge = showBadge;
      this.cardScale = cardScale;
      this.isFocused = isFocused;
      this.isPressed = isPressed;
      this.isPlaying = isPlaying;
      this.trailerTarget = trailerTarget;
      this.focusedKey = focusedKey;
      this.onPlayClick = onPlayClick;
      this.onInfoClick = onInfoClick;
      this.cardWidth = cardWidth;
      this.cardHeight = cardHeight;
      this.cornerRadius = cornerRadius;
      this.elevation = elevation;
      this.spacing = spacing;
      this.focusedScale = focusedScale;
      this.hasTrailer = hasTrailer;
      this.hasArtwork = hasArtwork;
      this.cardStyle = cardStyle;
      this.alpha = alpha;
      this.pendingKey = pendingKey;
      this.sortKey = sortKey;
      this.filterKey = filterKey;
      this.onCloseAll = onCloseAll;
      this.onTabSelect = onTabSelect;
      this.onTabChange = onTabChange;
      this.tabIndex = tabIndex;
      this.onPageChange = onPageChange;
      this.onPageScroll = onPageScroll;
      this.pageState = pageState;
      this.onItemMove = onItemMove;
      this.dragState = dragState;
      this.onDragEnd = onDragEnd;
      this.dragIndex = dragIndex;
      this.onDragStart = onDragStart;
      this.onDragUpdate = onDragUpdate;
      this.isDragging = isDragging;
      // modifier is the last captured value and sits directly before composerArg in the call.
      this.modifier = modifier;
      this.changedFlags = changedFlags;
      this.changedFlags1 = changedFlags1;
      this.changedFlags2 = changedFlags2;
      this.changedFlags3 = changedFlags3;
   }

   /**
    * Ignores its second argument entirely; the flags come from changedFlags through changedFlags3.
    * The instance can be invoked repeatedly and makes the same call each time.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      // The cast throws ClassCastException if any other composer type is passed; nothing has run
      // before this point, so no partial call happens.
      g1.n_2 composerArg = (g1.n_2)composer;
      // Only the first word gets its lowest bit set before g1.h_2.M. For example, a stored 4 goes
      // in as 5, while 5 is already odd and goes in as 5.
      int flags = g1.h_2.M(this.changedFlags | 1);
      // The remaining three words pass through g1.h_2.M with no bit change.
      int flags1 = g1.h_2.M(this.changedFlags1);
      int flags2 = g1.h_2.M(this.changedFlags2);
      int flags3 = g1.h_2.M(this.changedFlags3);
      // The order is the field declaration order, then composerArg, then flags through flags3.
      // Adding a captured value means adding a field, a constructor parameter and an argument, all
      // at the same position.
      HomeRowsKt.DefaultLayoutFlags(this.state, this.catalog, this.host, this.onOpen, this.onClose, this.onRefresh, this.header, this.focusState, this.selection, this.scrollState, this.onScroll, this.theme, this.topPadding, this.sidePadding, this.onBack, this.listState, this.onItemLongClick, this.onCardFocus, this.onCardClick, this.onRowFocus, this.onRowSelect, this.onPosterFocus, this.onPosterLongClick, this.onRetryAll, this.onItemFocus, this.onItemSelect, this.onRowScroll, this.onRowLoaded, this.onRowRemoved, this.rowState, this.channelRepository, this.secondaryRepository, this.showTitle, this.showRating, this.showBadge, this.cardScale, this.isFocused, this.isPressed, this.isPlaying, this.trailerTarget, this.focusedKey, this.onPlayClick, this.onInfoClick, this.cardWidth, this.cardHeight, this.cornerRadius, this.elevation, this.spacing, this.focusedScale, this.hasTrailer, this.hasArtwork, this.cardStyle, this.alpha, this.pendingKey, this.sortKey, this.filterKey, this.onCloseAll, this.onTabSelect, this.onTabChange, this.tabIndex, this.onPageChange, this.onPageScroll, this.pageState, this.onItemMove, this.dragState, this.onDragEnd, this.dragIndex, this.onDragStart, this.onDragUpdate, this.isDragging, this.modifier, composerArg, flags, flags1, flags2, flags3);
      // The wrapped call yields nothing, so the Function2 contract is met with Unit.INSTANCE.
      return Unit.INSTANCE;
   }
}
