/*
 * Builds one stream card per index as a four-argument item callback. It reads the stream and its
 * keyed b2.z_2 from parallel lists, takes badge settings from PlayerUiState, and passes up to
 * three callbacks to BadgeAction.StreamCard. Each callback is cached through R and o0 and is
 * rebuilt only when f, h or d flag a change in its inputs, or when R returns g1.m_2.a.
 */
package app.player;

import com.sysalin.tv.domain.model.Stream;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.stream.BadgePlacement;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

// Item content of the stream list; only the first item gets a third action, and only while sources are present.
public final class StreamListLambda implements Function4 {
  public final List streams;
  public final Map lookup;
  public final List keys;
  public final PlayerUiState viewModel;
  public final g1.i1_2 stateC;
  public final Function1 onSelect;
  public final g1.i1_2 stateA;
  public final List sources;
  public final List providers;
  public final CoroutineScope scope;
  public final g1.i1_2 stateD, stateB;

  public StreamListLambda(List streams, Map lookup, List keys, PlayerUiState viewModel, Function1 onSelect, g1.i1_2 stateA, List sources, List providers, CoroutineScope scope, g1.i1_2 stateD, g1.i1_2 stateC, g1.i1_2 stateB) {
    this.streams = streams;
    this.lookup = lookup;
    this.keys = keys;
    this.viewModel = viewModel;
    this.onSelect = onSelect;
    this.stateA = stateA;
    this.sources = sources;
    this.providers = providers;
    this.scope = scope;
    this.stateD = stateD;
    this.stateC = stateC;
    this.stateB = stateB;
  }
  @Override

  public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
    g1.n_2 c;
    boolean changed;
    Object v;
    g0.b_2 range = (g0.b_2)p1;
    final int i = ((Number)p2).intValue();
    c = (g1.n_2)p3;
    int mask = ((Number)p4).intValue();
    // The bits of 6 and 48 are filled in only when the incoming mask lacks them, taken from f on
    // the first argument and d on the index.
    if ((mask & 6) == 0) mask |= ((g1.k0_2)c).f(range) ? 4 : 2;
    if ((mask & 48) == 0) mask |= ((g1.k0_2)c).d(i) ? 32 : 16;
    // Worked case: bits 2, 16 and 128 set with bit 1 clear give 146, so shouldRun is false; a mask
    // of 18 gives 18 & 147 = 18, so shouldRun is true.
    boolean shouldRun = (mask & 147) != 146;
    g1.k0_2 composerImpl = (g1.k0_2)c;
    if (composerImpl.U(mask & 1, shouldRun)) {
      // streams and keys must hold at least i + 1 entries aligned by index, and MapsKt.getValue
      // throws NoSuchElementException when lookup has no entry for the key.
      Stream s = (Stream)streams.get(i);
      composerImpl.d0(1954477206);
      Object key = keys.get(i);
      b2.z_2 requester = (b2.z_2)MapsKt.getValue(lookup, key);
      PlayerUiState vm = viewModel;
      boolean fileSize = vm.getShowFileSizeBadges();
      boolean addonLogo = vm.getShowAddonLogo();
      BadgePlacement placement = vm.getStreamBadgePlacement();
      Function1 onSel = onSelect;
      changed = composerImpl.f(onSel) | composerImpl.f(s);
      Object clickAction = composerImpl.R();
      if (changed || clickAction == g1.m_2.a) {
        clickAction = new StreamActionLambda(onSel, s, 0);
        composerImpl.o0(clickAction);
      }
      v = clickAction;
      Function0 onClick = (Function0)v;
      int itemIndex = i;
      List keysL = keys;
      boolean keysChanged = composerImpl.f(keysL);
      // mask & 112 is xored with 48. A value of 0 or 64 yields 48 or 112, so d(i) is consulted. A
      // value of 16 or 32 yields 32 or 16, so d is skipped, and for 32 the next line forces the
      // index to count as changed.
      boolean indexFlagsUncertain = (mask & 112 ^ 48) > 32;
      boolean indexChanged = indexFlagsUncertain ? composerImpl.d(i) : false;
      changed = keysChanged | indexChanged;
      boolean indexUpdated = changed | ((mask & 48) == 32);
      boolean stateChanged = indexUpdated | composerImpl.f(stateA);
      Object longClickAction = composerImpl.R();
      if (stateChanged || longClickAction == g1.m_2.a) {
        longClickAction = new IndexedStateUpdater(keysL, itemIndex, stateD, stateA, 0);
        composerImpl.o0(longClickAction);
      }
      v = longClickAction;
      Function1 onLongClick = (Function1)v;
      Function0 onLongSelect;
      // Each d0 in this block is matched by a p(false) on the same path.
      if (i == 0) {
        List srcL = sources;
        boolean isEmpty = ((Collection)srcL).isEmpty();
        if (!isEmpty) {
          composerImpl.d0(1955303634);
          PlayerUiState uiState = viewModel;
          // viewModel and scope are checked with h while providers and sources use f, so the
          // select action is rebuilt when any of those four is flagged.
          boolean uiChanged = composerImpl.h(uiState) | composerImpl.f(providers);
          boolean selectionChanged = composerImpl.f(srcL) | uiChanged | composerImpl.h(scope);
          Object selectAction = composerImpl.R();
          if (selectionChanged || selectAction == g1.m_2.a) {
            selectAction = new IndexedSelectionAction(uiState, providers, srcL, scope, stateC, stateB, 0);
            composerImpl.o0(selectAction);
          }
          v = selectAction;
          onLongSelect = (Function0)v;
          composerImpl.p(false);
        } else {
          composerImpl.d0(1955574945);
          composerImpl.p(false);
          onLongSelect = null;
        }
      } else {
        composerImpl.d0(1955574945);
        composerImpl.p(false);
        onLongSelect = null;
      }
      // The two false flags and the trailing 0 and 12 are the same for every card.
      BadgeAction.StreamCard(s, requester, false, false, fileSize, addonLogo, placement, onClick, onLongClick, onLongSelect, c, 0, 12);
      composerImpl.p(false);
    } else {
      composerImpl.X();
    }
    return Unit.INSTANCE;
  }
}
