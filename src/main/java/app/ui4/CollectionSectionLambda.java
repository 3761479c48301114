/*
 * Composable body with two uses, selected by kind. Kind 0 (first constructor) builds a focusable
 * row for a Collection, and kind 1 (second constructor) forwards its stored arguments to
 * LibraryScreenKt.CloudLibraryFilters. The Object-typed fields are shared by both uses, so what
 * each field holds depends on which constructor set it, and invoke casts it back to match. In kind
 * 0, two objects are built through the composer and reused: an ActionLambda over listState,
 * indexState, collection and focusMap, and a ComposeLambda passed as the function argument to
 * a.a_2.b.
 */
package app.ui4;

import app.design.tokens.AppSpacing;
import app.design.tokens.LayoutTokens;
import app.library2.LibraryScreenKt;
import app.player.ComposeLambda;
import app.ui.actions.ActionLambda;
import com.sysalin.tv.domain.model.Collection;
import pellefen.mapping.ProviderItemKind2;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CollectionSectionLambda implements Function2 {
    /**
     * Value 0 takes the collection-row branch; any other value, in practice 1 from the second
     * constructor, takes the filter branch.
     */
    public final int kind;
    public final b2.z_2 focusRequester;
    public final Object listStateOrItems;
    public final Object collectionOrOptions;
    public final Object cardStyleOrSelection;
    public final Object firstStateOrType;
    public final Object secondStateOrLabel;
    public final Object thirdStateOrAction;
    public final Object indexStateOrCallback;
    public final Object focusMapOrCallback;

    public CollectionSectionLambda(b2.z_2 focusRequester, g0.f0_2 listState, Collection collection, PosterCardStyle cardStyle, g1.i1_2 firstState, g1.i1_2 secondState, g1.i1_2 thirdState, g1.p1_2 indexState, Map focusMap) {
        this.kind = 0;
        this.focusRequester = focusRequester;
        this.listStateOrItems = listState;
        this.collectionOrOptions = collection;
        this.cardStyleOrSelection = cardStyle;
        this.firstStateOrType = firstState;
        this.secondStateOrLabel = secondState;
        this.thirdStateOrAction = thirdState;
        this.indexStateOrCallback = indexState;
        this.focusMapOrCallback = focusMap;
    }

    /**
     * changed is accepted but not stored, because the filter branch computes its own flags.
     */
    public CollectionSectionLambda(List items, List options, String selection, ProviderItemKind2 contentType, b2.z_2 focusRequester, String label, Function2 onAction, Function1 onSelect, Function1 onChange, int changed) {
        this.kind = 1;
        this.listStateOrItems = items;
        this.collectionOrOptions = options;
        this.cardStyleOrSelection = selection;
        this.firstStateOrType = contentType;
        this.focusRequester = focusRequester;
        this.secondStateOrLabel = label;
        this.thirdStateOrAction = onAction;
        this.indexStateOrCallback = onSelect;
        this.focusMapOrCallback = onChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                g0.f0_2 listState = (g0.f0_2) this.listStateOrItems;
                Collection collection = (Collection) this.collectionOrOptions;
                PosterCardStyle cardStyle = (PosterCardStyle) this.cardStyleOrSelection;
                g1.i1_2 firstState = (g1.i1_2) this.firstStateOrType;
                g1.i1_2 secondState = (g1.i1_2) this.secondStateOrLabel;
                g1.i1_2 thirdState = (g1.i1_2) this.thirdStateOrAction;
                g1.p1_2 indexState = (g1.p1_2) this.indexStateOrCallback;
                Map focusMap = (Map) this.focusMapOrCallback;
                g1.n_2 composer = (g1.n_2) obj;
                int changed = (Integer) obj2;
                // If changed is 2, its low two bits equal 2 and shouldRender is false. Any other
                // low-bit pattern, such as 0, 1 or 3, makes it true.
                boolean shouldRender = (changed & 3) != 2;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                // When U returns false, the whole body is skipped and only X runs in the else
                // branch.
                if (composerImpl.U(changed & 1, shouldRender)) {
                    w1.q_2 focusModifier = b2.d_2.d(androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0F), this.focusRequester);
                    // Non-short-circuit OR makes f run for both listState and collection on every
                    // pass, even when the first already reports a change.
                    boolean keysChanged = composerImpl.f(listState) | composerImpl.f(collection);
                    Object restoreAction = composerImpl.R();
                    g1.d_2 empty = g1.m_2.a;
                    // restoreAction is rebuilt and handed to o0 only when a key changed or R
                    // returned the g1.m_2.a marker; otherwise the earlier object is reused.
                    if (keysChanged || restoreAction == empty) {
                        restoreAction = new ActionLambda(19, listState, indexState, collection, focusMap);
                        composerImpl.o0(restoreAction);
                    }
                    w1.q_2 rowModifier = y.l.m(b2.d_2.f(focusModifier, (Function0) restoreAction));
                    AppSpacing spacing = LayoutTokens.defaults;
                    e0.n1_2 contentPadding = e0.b_2.e(spacing.contentPadding, 0.0F, 200, 0.0F, 10);
                    e0.a_2 arrangement = e0.i_2.a;
                    e0.f_2 itemSpacing = e0.i_2.g(spacing.contentSpacing);
                    // Six values are checked with non-short-circuit OR, one of them a literal
                    // null. focusMap and indexState are captured by the ComposeLambda but are not
                    // checked here, so a change to them alone keeps the old rowContent.
                    boolean contentChanged = composerImpl.f(collection) | composerImpl.f(null) | composerImpl.f(cardStyle) | composerImpl.f(firstState) | composerImpl.f(secondState) | composerImpl.f(thirdState);
                    Object rowContent = composerImpl.R();
                    if (contentChanged || rowContent == empty) {
                        rowContent = new ComposeLambda(collection, cardStyle, focusMap, indexState, firstState, secondState, thirdState, 4);
                        composerImpl.o0(rowContent);
                    }
                    a.a_2.b(rowModifier, listState, contentPadding, itemSpacing, null, null, false, null, (Function1) rowContent, composer, 0, 488);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                // The unboxed obj2 above is discarded. CloudLibraryFilters gets the fixed value
                // from g1.h_2.M(1597441) instead, so the caller's change bits never reach it.
                int flags = g1.h_2.M(1597441);
                // Each field is cast back in the order the second constructor filled it: items,
                // options, selection, content type, requester, label, action and the two Function1
                // callbacks.
                LibraryScreenKt.CloudLibraryFilters((List) this.listStateOrItems, (List) this.collectionOrOptions, (String) this.cardStyleOrSelection, (ProviderItemKind2) this.firstStateOrType, this.focusRequester, (String) this.secondStateOrLabel, (Function2) this.thirdStateOrAction, (Function1) this.indexStateOrCallback, (Function1) this.focusMapOrCallback, composer2, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
