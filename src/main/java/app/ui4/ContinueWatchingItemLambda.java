/*
 * Item content for each index of a continue-watching list. invoke takes a scope, an index, a
 * composer and change bits, reads items.get(index) and renders
 * ContinueWatchingKt.ContinueWatchingCard with callbacks, a focus modifier and a computed size. A
 * b2.z_2 for each index is kept in the shared itemStates map; it is created on first use and
 * reused on later calls. CardStyleSwitchMap turns cardStyle into a case number: poster cards take
 * their size from customWidth and containerWidth, and the other two styles use fixed sizes.
 */
package app.ui4;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import app.home3.ContentItem;

import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ContinueWatchingItemLambda implements Function4 {
    public final List items;
    /**
     * Keyed by the boxed index. Entries are added on demand and never removed here.
     */
    public final Map itemStates;
    public final g1.p1_2 listState;
    public final Function1 onClick;
    public final ContinueWatchingCardStyle cardStyle;
    /**
     * customWidth and containerWidth may be null, and only the poster case reads them.
     */
    public final t3.f_2 customWidth;
    public final t3.f_2 containerWidth;
    public final boolean showProgress;
    public final boolean showBadge;
    public final float elevation;
    public final Function1 onItemFocus;
    public final g1.i1_2 selectedState;

    public ContinueWatchingItemLambda(List items, Map itemStates, g1.p1_2 listState, Function1 onClick, ContinueWatchingCardStyle cardStyle, t3.f_2 customWidth, t3.f_2 containerWidth, boolean showProgress, boolean showBadge, float elevation, Function1 onItemFocus, g1.i1_2 selectedState) {
        this.items = items;
        this.itemStates = itemStates;
        this.listState = listState;
        this.onClick = onClick;
        this.cardStyle = cardStyle;
        this.customWidth = customWidth;
        this.containerWidth = containerWidth;
        this.showProgress = showProgress;
        this.showBadge = showBadge;
        this.elevation = elevation;
        this.onItemFocus = onItemFocus;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        g0.b_2 itemScope = (g0.b_2) obj;
        int index = ((Number) obj2).intValue();
        g1.n_2 composer = (g1.n_2) obj3;
        int changed = ((Number) obj4).intValue();
        int dirty;
        // If bits 2 and 4 (mask 6) are clear, 4 or 2 is ORed in depending on f(itemScope); for
        // example, changed = 0 with f true gives dirty = 4.
        if ((changed & 6) == 0) {
            dirty = (((g1.k0_2) composer).f(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index bits (mask 48) are handled the same way: 32 is ORed in if d(index) is true,
        // otherwise 16.
        if ((changed & 48) == 0) {
            dirty |= ((g1.k0_2) composer).d(index) ? 32 : 16;
        }
        // 147 masks bits 1, 2, 16 and 128. shouldRender is false only when dirty's masked value is
        // exactly 146, meaning bits 2, 16 and 128 are set and bit 1 is clear.
        boolean shouldRender = (dirty & 147) != 146;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(dirty & 1, shouldRender)) {
            // index must be inside items, or get throws.
            ContentItem contentItem = (ContentItem) this.items.get(index);
            // Paired with p(false) at the end of this branch; both calls must stay on the same
            // path.
            composerImpl.d0(-1917787725);
            Integer key = index;
            Map map = this.itemStates;
            Object storedRequester = map.get(key);
            // A key mapped explicitly to null is also treated as missing and gets a new requester.
            if (storedRequester == null) {
                storedRequester = new b2.z_2();
                map.put(key, storedRequester);
            }
            b2.z_2 focusRequester = (b2.z_2) storedRequester;
            w1.q_2 focusModifier = b2.d_2.d(w1.n_2.b, focusRequester);
            // The click callback wraps onItemFocus with contentItem. It is rebuilt only when f
            // reports a change in contentItem or R returns the marker.
            boolean itemChanged = composerImpl.f(contentItem);
            Object clickValue = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            if (itemChanged || clickValue == empty) {
                clickValue = new InvokeCallbackAction(this.onItemFocus, contentItem, 1);
                composerImpl.o0(clickValue);
            }
            Function0 onItemClick = (Function0) clickValue;
            boolean itemChangedAgain = composerImpl.f(contentItem);
            Object selectValue = composerImpl.R();
            if (itemChangedAgain || selectValue == empty) {
                selectValue = new SetStateAction(contentItem, this.selectedState, 1);
                composerImpl.o0(selectValue);
            }
            Function0 onItemSelect = (Function0) selectValue;
            // No key check applies here, so this state is created once with FALSE and then reused.
            // FocusChangeListener is the only object given it.
            Object focusedValue = composerImpl.R();
            if (focusedValue == empty) {
                focusedValue = g1.h_2.s(Boolean.FALSE);
                composerImpl.o0(focusedValue);
            }
            g1.i1_2 focusedState = (g1.i1_2) focusedValue;
            boolean isFocused = (Boolean) focusedState.getValue();
            g1.p1_2 listState = this.listState;
            // d(index) is called only when the index bits are 0 or include 64; otherwise (dirty &
            // 48) == 32 decides. For example, bits 32 count as a change and bits 16 do not.
            boolean listenerChanged = composerImpl.f(listState) | ((((dirty & 112) ^ 48) > 32 && composerImpl.d(index)) || (dirty & 48) == 32);
            Function1 onClick = this.onClick;
            boolean shouldUpdateListener = listenerChanged | composerImpl.f(onClick);
            Object focusListener = composerImpl.R();
            if (shouldUpdateListener || focusListener == empty) {
                focusListener = new FocusChangeListener(listState, index, onClick, focusedState);
                composerImpl.o0(focusListener);
            }
            w1.q_2 itemModifier = b2.d_2.i(focusModifier, (Function1) focusListener);
            int[] switchMap = CardStyleSwitchMap.$SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle;
            ContinueWatchingCardStyle cardStyle = this.cardStyle;
            int widthCase = switchMap[cardStyle.ordinal()];
            t3.f_2 containerWidth = this.containerWidth;
            t3.f_2 customWidth = this.customWidth;
            // Poster cards derive the missing dimension from a 2:3 aspect ratio.
            float width;
            // A table entry of 0 falls to default and throws. Width for poster: customWidth if
            // set; else containerWidth × 2/3 (270 gives 180); else 120. WIDE is 320, CARD is 220.
            switch (widthCase) {
                case 1: {
                    if (customWidth != null) {
                        width = customWidth.c;
                        break;
                    }
                    t3.f_2 derivedWidth;
                    if (containerWidth != null) {
                        derivedWidth = new t3.f_2(containerWidth.c * 0.6666667F);
                    } else {
                        derivedWidth = null;
                    }
                    if (derivedWidth != null) {
                        width = derivedWidth.c;
                        break;
                    }
                    width = 120;
                    break;
                }
                case 2:
                    width = 320;
                    break;
                case 3:
                    width = 220;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            float height;
            // Poster height uses containerWidth itself if set; else customWidth × 1.5 (120 gives
            // 180); else 180. With only containerWidth = 270, the card is 180 wide and 270 tall.
            // WIDE is 128, CARD is 124.
            switch (switchMap[cardStyle.ordinal()]) {
                case 1: {
                    if (containerWidth != null) {
                        height = containerWidth.c;
                        break;
                    }
                    t3.f_2 derivedHeight;
                    if (customWidth != null) {
                        derivedHeight = new t3.f_2(customWidth.c * 1.5F);
                    } else {
                        derivedHeight = null;
                    }
                    if (derivedHeight != null) {
                        height = derivedHeight.c;
                        break;
                    }
                    height = 180;
                    break;
                }
                case 2:
                    height = 128;
                    break;
                case 3:
                    height = 124;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // isFocused is the value read from focusedState on this pass; the remaining fields
            // pass straight through.
            ContinueWatchingKt.ContinueWatchingCard(contentItem, onItemClick, onItemSelect, itemModifier, width, height, this.showProgress, this.showBadge, this.cardStyle, isFocused, this.elevation, null, composer, 0, 0, 2048);
            composerImpl.p(false);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
