/*
 * Defers a rendering call until it is invoked with a g1.n_2 value and an Integer: kinds 0 to 2
 * rebuild the argument list of CollectionUi.FolderDetailContent from the stored fields, while kind
 * 3 feeds a different set of style and link objects to a.b_2.d. The same Object fields hold
 * different types depending on which constructor ran, so each field's meaning is fixed by kind and
 * every branch casts them back before the call. Nothing is computed except the flag words passed
 * on at the end.
 */
package app.collections;

import java.util.Map;
import java.util.Set;

import app.home3.HomeScreenFocusState;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function8;

public final class ContentLambda implements Function2 {
    /**
     * Set from the first constructor's last argument, which must be 0, 1 or 2 to reach
     * FolderDetailContent, or fixed at 3 by the second constructor; any value outside 0 to 2
     * reaches the default branch.
     */
    public final int kind;
    public final String title;
    /**
     * Shared slots: in kinds 0 to 2 the fields from folderState through onItem hold what their
     * names say, while in kind 3 they hold the n8, w1, a3 and i8 objects of the second
     * constructor, for example folderState holds the n8.c_2 and onClick the i8.d_2.
     */
    public final Object folderState;
    public final Object focusState;
    public final Object params;
    public final Object counts;
    public final Object ratings;
    public final Object names;
    public final Object onFocus;
    public final Object onSelect;
    public final Object onChange;
    public final Object onItem;
    public final Object onClick;
    public final Object renderer;
    public final Object onAction;
    /**
     * headerFn and bodyFn keep the same Function3 role in every kind, while renderItem is a
     * Function4 for kinds 0 to 2 and a Function5 for kind 3, hence its general Function type.
     */
    public final Function3 headerFn;
    public final Function renderItem;
    public final Function3 bodyFn;
    /**
     * flagsA goes through unchanged as an argument in kinds 0 to 2 but is the base of the first
     * flag word in kind 3; flagsB is the base of the last flag word in all kinds.
     */
    public final int flagsA;
    public final int flagsB;

    /**
     * Stores each argument in the field of the same name, which is the layout the first three
     * branches read back.
     */
    public ContentLambda(FolderDetailUiState folderState, HomeScreenFocusState focusState, String title, Map params, Set names, Function3 headerFn, Function3 bodyFn, Function1 onFocus, Function0 onClick, Function8 renderer, Function1 onSelect, Function1 onChange, Function2 onAction, Map counts, Map ratings, Function4 renderItem, Function1 onItem, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.folderState = folderState;
        this.focusState = focusState;
        this.title = title;
        this.params = params;
        this.names = names;
        this.headerFn = headerFn;
        this.bodyFn = bodyFn;
        this.onFocus = onFocus;
        this.onClick = onClick;
        this.renderer = renderer;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onAction = onAction;
        this.counts = counts;
        this.ratings = ratings;
        this.renderItem = renderItem;
        this.onItem = onItem;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Packs the style and link objects into the generic slots by position, so the default branch
     * must read them back from exactly these fields.
     */
    public ContentLambda(String title, n8.c_2 container, n8.g_2 styles, w1.q_2 modifier, n8.f_2 typography, n8.d_2 matrix, a3.h_2 holderA, a3.h_2 holderB, n8.k_2 linkActions, n8.b_2 styleConfig, n8.e_2 styleInfo, i8.d_2 colors, n8.a_2 animator, n8.m_2 linkHandler, Function3 headerFn, Function5 renderFn, Function3 bodyFn, int flagsA, int flagsB) {
        this.kind = 3;
        this.title = title;
        this.folderState = container;
        this.focusState = styles;
        this.params = modifier;
        this.counts = typography;
        this.ratings = matrix;
        this.names = holderA;
        this.onFocus = holderB;
        this.onSelect = linkActions;
        this.onChange = styleConfig;
        this.onItem = styleInfo;
        this.onClick = colors;
        this.renderer = animator;
        this.onAction = linkHandler;
        this.headerFn = headerFn;
        this.renderItem = renderFn;
        this.bodyFn = bodyFn;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts the slots back to the types its constructor stored; reading a slot
        // under the wrong kind fails with a ClassCastException.
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Integer) obj2).getClass();
                // The low bit is forced on before the value goes to M: flagsB 6 becomes 7, while 7
                // stays 7.
                int changed = g1.h_2.M(this.flagsB | 1);
                FolderDetailUiState folderState = (FolderDetailUiState) this.folderState;
                HomeScreenFocusState focusState = (HomeScreenFocusState) this.focusState;
                String title = this.title;
                Map params = (Map) this.params;
                Set names = (Set) this.names;
                Function3 headerFn = this.headerFn;
                Function3 bodyFn = this.bodyFn;
                Function1 onFocus = (Function1) this.onFocus;
                Function0 onClick = (Function0) this.onClick;
                Function8 renderer = (Function8) this.renderer;
                Function1 onSelect = (Function1) this.onSelect;
                Function1 onChange = (Function1) this.onChange;
                Function2 onAction = (Function2) this.onAction;
                Map counts = (Map) this.counts;
                Map ratings = (Map) this.ratings;
                Function4 renderItem = (Function4) this.renderItem;
                Function1 onItem = (Function1) this.onItem;
                int flagsA = this.flagsA;
                // Argument order must match FolderDetailContent's parameters exactly, with flagsA
                // as a plain argument ahead of the g1.n_2 value and the adjusted flag word.
                CollectionUi.FolderDetailContent(folderState, focusState, title, params, names, headerFn, bodyFn, onFocus, onClick, renderer, onSelect, onChange, onAction, counts, ratings, renderItem, onItem, flagsA, composer, changed);
                return Unit.INSTANCE;
            // Kinds 1 and 2 repeat kind 0 step for step, so any change to the call has to be made
            // in all three branches.
            case 1:
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Integer) obj2).getClass();
                int changed2 = g1.h_2.M(this.flagsB | 1);
                FolderDetailUiState folderState2 = (FolderDetailUiState) this.folderState;
                HomeScreenFocusState focusState2 = (HomeScreenFocusState) this.focusState;
                String title2 = this.title;
                Map params2 = (Map) this.params;
                Set names2 = (Set) this.names;
                Function3 headerFn2 = this.headerFn;
                Function3 bodyFn2 = this.bodyFn;
                Function1 onFocus2 = (Function1) this.onFocus;
                Function0 onClick2 = (Function0) this.onClick;
                Function8 renderer2 = (Function8) this.renderer;
                Function1 onSelect2 = (Function1) this.onSelect;
                Function1 onChange2 = (Function1) this.onChange;
                Function2 onAction2 = (Function2) this.onAction;
                Map counts2 = (Map) this.counts;
                Map ratings2 = (Map) this.ratings;
                Function4 renderItem2 = (Function4) this.renderItem;
                Function1 onItem2 = (Function1) this.onItem;
                int flagsA2 = this.flagsA;
                CollectionUi.FolderDetailContent(folderState2, focusState2, title2, params2, names2, headerFn2, bodyFn2, onFocus2, onClick2, renderer2, onSelect2, onChange2, onAction2, counts2, ratings2, renderItem2, onItem2, flagsA2, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                g1.n_2 composer3 = (g1.n_2) obj;
                ((Integer) obj2).getClass();
                int changed3 = g1.h_2.M(this.flagsB | 1);
                FolderDetailUiState folderState3 = (FolderDetailUiState) this.folderState;
                HomeScreenFocusState focusState3 = (HomeScreenFocusState) this.focusState;
                String title3 = this.title;
                Map params3 = (Map) this.params;
                Set names3 = (Set) this.names;
                Function3 headerFn3 = this.headerFn;
                Function3 bodyFn3 = this.bodyFn;
                Function1 onFocus3 = (Function1) this.onFocus;
                Function0 onClick3 = (Function0) this.onClick;
                Function8 renderer3 = (Function8) this.renderer;
                Function1 onSelect3 = (Function1) this.onSelect;
                Function1 onChange3 = (Function1) this.onChange;
                Function2 onAction3 = (Function2) this.onAction;
                Map counts3 = (Map) this.counts;
                Map ratings3 = (Map) this.ratings;
                Function4 renderItem3 = (Function4) this.renderItem;
                Function1 onItem3 = (Function1) this.onItem;
                int flagsA3 = this.flagsA;
                CollectionUi.FolderDetailContent(folderState3, focusState3, title3, params3, names3, headerFn3, bodyFn3, onFocus3, onClick3, renderer3, onSelect3, onChange3, onAction3, counts3, ratings3, renderItem3, onItem3, flagsA3, composer3, changed3);
                return Unit.INSTANCE;
            default:
                g1.n_2 composer4 = (g1.n_2) obj;
                ((Integer) obj2).getClass();
                // Kind 3 produces two words: flagsA with its low bit set, for example 4 becoming
                // 5, and flagsB passed to M without that change.
                int changed4 = g1.h_2.M(this.flagsA | 1);
                int changed5 = g1.h_2.M(this.flagsB);
                // These casts mirror the second constructor's placement: folderState to n8.c_2,
                // focusState to n8.g_2, params to w1.q_2, counts and ratings to n8.f_2 and n8.d_2,
                // names and onFocus to the two a3.h_2 holders.
                n8.c_2 container = (n8.c_2) this.folderState;
                n8.g_2 styles = (n8.g_2) this.focusState;
                w1.q_2 modifier = (w1.q_2) this.params;
                n8.f_2 typography = (n8.f_2) this.counts;
                n8.d_2 matrix = (n8.d_2) this.ratings;
                a3.h_2 holderA = (a3.h_2) this.names;
                a3.h_2 holderB = (a3.h_2) this.onFocus;
                n8.k_2 linkActions = (n8.k_2) this.onSelect;
                n8.b_2 styleConfig = (n8.b_2) this.onChange;
                n8.e_2 styleInfo = (n8.e_2) this.onItem;
                i8.d_2 colors = (i8.d_2) this.onClick;
                n8.a_2 animator = (n8.a_2) this.renderer;
                n8.m_2 linkHandler = (n8.m_2) this.onAction;
                Function3 headerFn4 = this.headerFn;
                // renderItem was stored as a Function5 only by the second constructor, so this
                // cast holds only for kind 3.
                Function5 renderFn = (Function5) this.renderItem;
                Function3 bodyFn4 = this.bodyFn;
                // title is read straight from its field, the only slot whose type is String in
                // both layouts.
                a.b_2.d(this.title, container, styles, modifier, typography, matrix, holderA, holderB, linkActions, styleConfig, styleInfo, colors, animator, linkHandler, headerFn4, renderFn, bodyFn4, composer4, changed4, changed5);
                return Unit.INSTANCE;
        }
    }
}
