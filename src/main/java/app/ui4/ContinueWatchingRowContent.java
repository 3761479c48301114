/*
 * Draws one card of a continue-watching row for a given item index. invoke receives an item scope,
 * the index, a composer and change bits, and works out from the bits whether to run its body. When
 * the body runs, it fetches the item, reuses or creates a per-index focus requester, and builds or
 * reuses the click, long-press and focus callbacks. It then passes these, together with the stored
 * size, style and text settings, to ContinueWatchingKt.ContinueWatchingCard. A click sends the
 * item to onItemClick, a long press stores it in longPressedItem, and focus changes go through
 * FocusChangeListener.
 */
package app.ui4;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.List;
import java.util.Map;

import app.home3.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ContinueWatchingRowContent
    implements Function4
{

    public final List items;
    /**
     * Shared with the caller: invoke adds a requester the first time it sees an index and never
     * removes entries.
     */
    public final Map focusRequesters;
    /**
     * Handed to FocusChangeListener together with the index and onFocusedIndexChanged; when this
     * object changes, the listener is rebuilt.
     */
    public final g1.p1_2 focusedIndex;
    public final Function1 onFocusedIndexChanged;
    public final float cardWidth;
    public final float cardHeight;
    public final boolean showProgress;
    public final boolean showTitle;
    public final ContinueWatchingCardStyle cardStyle;
    public final float cornerRadius;
    public final h3.t0_2 textStyle;
    public final Function1 onItemClick;
    /**
     * Receives the long-pressed ContentItem through SetStateAction.
     */
    public final g1.i1_2 longPressedItem;

    public ContinueWatchingRowContent(List list, Map map, g1.p1_2 mutableintstate, Function1 function1, float f1, float f2, boolean flag, boolean flag1, ContinueWatchingCardStyle continuewatchingcardstyle, float f3, 
            h3.t0_2 textstyle, Function1 function1_1, g1.i1_2 mutablestate)
    {
        items = list;
        focusRequesters = map;
        focusedIndex = mutableintstate;
        onFocusedIndexChanged = function1;
        cardWidth = f1;
        cardHeight = f2;
        showProgress = flag;
        showTitle = flag1;
        cardStyle = continuewatchingcardstyle;
        cornerRadius = f3;
        textStyle = textstyle;
        onItemClick = function1_1;
        longPressedItem = mutablestate;
    }

    @Override
    public final Object invoke(Object obj, Object obj1, Object obj2, Object obj3)
    {
        g0.b_2 itemScope = (g0.b_2)obj;
        int index = ((Number)obj1).intValue();
        g1.n_2 composer = (g1.n_2)obj2;
        int changed = ((Number)obj3).intValue();
        int dirty;
        // Bits 6 describe the item scope: when the caller left them zero, f on the scope sets 4 if
        // it reports a change and 2 otherwise. Bits 0x30 do the same for the index, using 32 or
        // 16.
        if ((changed & 6) == 0)
        {
            dirty = (((g1.k0_2)composer).f(itemScope) ? 4 : 2) | changed;
        } else
        {
            dirty = changed;
        }
        if ((changed & 0x30) == 0)
        {
            dirty |= ((g1.k0_2)composer).d(index) ? 32 : 16;
        }
        // The body is skipped only when dirty masked with 0x93 equals 146, which needs scope bits
        // 2, index bits 16, bit 0x80 set and bit 1 clear. Example: changed 0 with nothing reported
        // as changed gives dirty 18, and 18 & 0x93 = 18, so the body still runs.
        boolean shouldCompose = (dirty & 0x93) != 146;
        int forceFlag = dirty & 1;
        g1.k0_2 composerImpl = (g1.k0_2)composer;
        // When U returns false, the else branch calls X and no card is drawn on this call.
        if (composerImpl.U(forceFlag, shouldCompose))
        {
            // List.get is used directly, so the index must lie within items.
            ContentItem item = (ContentItem)items.get(index);
            composerImpl.d0(748793311);
            Integer key = index;
            Map map = focusRequesters;
            Object requester = map.get(key);
            // The first time an index is seen, a new b2.z_2 is stored under it, so later calls for
            // the same index reuse that requester.
            if (requester == null)
            {
                requester = new b2.z_2();
                map.put(key, requester);
            }
            b2.z_2 focusRequester = (b2.z_2)requester;
            w1.n_2 modifierCompanion = w1.n_2.b;
            w1.q_2 focusModifier = b2.d_2.d(modifierCompanion, focusRequester);
            boolean itemChanged = composerImpl.f(item);
            Object remembered = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            // A new click action is built and passed to o0 only when f reports the item changed or
            // R returns the g1.m_2.a marker; otherwise the action R returned is reused. The
            // long-press action below follows the same pattern.
            if (itemChanged || remembered == empty)
            {
                remembered = new InvokeCallbackAction(onItemClick, item, 0);
                composerImpl.o0(remembered);
            }
            Function0 onClick = (Function0)remembered;
            boolean itemChanged1 = composerImpl.f(item);
            Object remembered1 = composerImpl.R();
            if (itemChanged1 || remembered1 == empty)
            {
                remembered1 = new SetStateAction(item, longPressedItem, 0);
                composerImpl.o0(remembered1);
            }
            Function0 onLongClick = (Function0)remembered1;
            // No key is checked here, so this boolean state is created as false once and then
            // reused; its current value becomes isFocused for the card.
            Object remembered2 = composerImpl.R();
            if (remembered2 == empty)
            {
                remembered2 = g1.h_2.s(Boolean.FALSE);
                composerImpl.o0(remembered2);
            }
            g1.i1_2 focusedState = (g1.i1_2)remembered2;
            boolean isFocused = ((Boolean)focusedState.getValue()).booleanValue();
            g1.p1_2 focusedIndex = this.focusedIndex;
            // How the index-change test works out: if dirty & 0x70 is 32, then 32 ^ 48 = 16 is not
            // above 32, but (dirty & 0x30) == 32 marks a change. If it is 16, neither test holds.
            // If it is 0, 48 > 32, so d(index) decides.
            boolean changedKeys = composerImpl.f(focusedIndex) | (((dirty & 0x70) ^ 0x30) > 32 && composerImpl.d(index) || (dirty & 0x30) == 32);
            Function1 onFocusedIndexChanged = this.onFocusedIndexChanged;
            boolean changedAll = changedKeys | composerImpl.f(onFocusedIndexChanged);
            Object remembered3 = composerImpl.R();
            if (changedAll || remembered3 == empty)
            {
                // The listener is rebuilt when focusedIndex, the index or onFocusedIndexChanged
                // changes, so it holds the current values of all three.
                remembered3 = new FocusChangeListener(index, onFocusedIndexChanged, focusedState, focusedIndex);
                composerImpl.o0(remembered3);
            }
            w1.q_2 focusChangedModifier = b2.d_2.i(modifierCompanion, (Function1)remembered3);
            composerImpl.d0(1271132913);
            composerImpl.p(false);
            // The card's modifier chains the focus-change modifier, the companion and the
            // focus-requester modifier in that order; the three trailing int arguments are 0.
            ContinueWatchingKt.ContinueWatchingCard(item, onClick, onLongClick, focusChangedModifier.d(modifierCompanion).d(focusModifier), cardWidth, cardHeight, showProgress, showTitle, cardStyle, isFocused, cornerRadius, textStyle, composer, 0, 0, 0);
            composerImpl.p(false);
        } else
        {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
