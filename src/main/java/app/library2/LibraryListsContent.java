/*
 * Draws the panel for managing lists: a box sized 620 with the theme background, panel radius and
 * panel padding, holding a column spaced by 14. The column shows the title, an error line when
 * $errorMessage is set, then either an empty-lists message or a selector built from
 * ListSelectorItems, and finally two button rows. $user and $selectedListId together decide which
 * buttons are enabled, and data.canManageLists decides whether delete and hide appear. Each button
 * takes its click handler straight from the matching constructor argument.
 */
package app.library2;

import app.collections.ListSelectorItems;

import app.design.tokens.LayoutTokens;
import app.design.tokens.RadiusDefaults;

import app.dispatch2.StringResources;

import app.library.AccountInfo;

import app.design.tokens.AppTheme;

import app.timeline.u1_2;
import app.timeline.w1_2;

import g1.e3_2;
import g1.l1_2;
import g1.y1_2;

import app.text.t0_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import m0.e1_2;

import u2.u0_2;

import w2.l2_2;

import app.ui.theme2.g1_2;
import app.ui.theme2.i2_2;
import x5.j2_2;
import app.ui.theme2.k2_2;

public final class LibraryListsContent implements Function2 {
    public final String $errorMessage;
    public final Function0 $onDeleteClick;
    public final Function0 $onDismiss;
    public final Function0 $onEditClick;
    public final Function0 $onHideClick;
    public final Function1 $onListSelected;
    public final Function0 $onShareClick;
    public final Function0 $onUnhideClick;
    public final String $selectedListId;
    public final boolean $user;
    public final b2.z_2 $viewModel;
    public final AccountInfo data;
    public final List format;

    /**
     * Arguments are stored as passed, with this mapping by name: the list goes to format, the
     * boolean to $user, and the focusRequester argument to $viewModel.
     */
    public LibraryListsContent(String str, List list, String str2, boolean z, Function1 function1,
            b2.z_2 focusRequester, Function0 function0, Function0 function02, AccountInfo accountInfo,
            Function0 function03, Function0 function04, Function0 function05, Function0 function06) {
        this.$errorMessage = str;
        this.format = list;
        this.$selectedListId = str2;
        this.$user = z;
        this.$onListSelected = function1;
        this.$viewModel = focusRequester;
        this.$onShareClick = function0;
        this.$onEditClick = function02;
        this.data = accountInfo;
        this.$onDeleteClick = function03;
        this.$onHideClick = function04;
        this.$onUnhideClick = function05;
        this.$onDismiss = function06;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        g1.n_2 composer = (g1.n_2) o;
        int i = (Integer) o1;
        // z1 is false only when the two low bits of i equal 2, for example i = 2; when U rejects
        // the flags, the whole panel is replaced by the single X call in the else branch.
        boolean z1 = (i & 3) != 2;
        int i1 = i & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        l2_2 rootNode = composerImpl.a;
        if (composerImpl.U(i1, z1)) {
            w1.n_2 modifierCompanion = w1.n_2.b;
            w1.q_2 panelModifier = e0.b_2.u(y.l.g(androidx.compose.foundation.layout.b_2.q(modifierCompanion, 620),
                    AppTheme.colors(composer).getBackground(), l0.g_2.b(RadiusDefaults.INSTANCE.panel)),
                    LayoutTokens.INSTANCE.panelPadding);
            // Each of the four layout nodes is opened in the same order: the measure policy,
            // composition locals and modifier are prepared first, then h0 is called, then k with
            // the node factory when S is true or r0 otherwise. Only after that are the values
            // applied through the w2.i_2 setters.
            u0_2 measurePolicyD = e0.q_2.d(w1.b_2.a, false);
            int keyHash = Long.hashCode(composerImpl.T);
            y1_2 compositionLocalMap = composerImpl.l();
            w1.q_2 modifierC = w1.a_2.c(composer, panelModifier);
            w2.j_2.b.getClass();
            w2.h_2 composeNodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            w2.g_2 setMeasurePolicy = w2.i_2.f;
            g1.h_2.H(composer, measurePolicyD, setMeasurePolicy);
            w2.g_2 setCompositionLocalMap = w2.i_2.e;
            g1.h_2.H(composer, compositionLocalMap, setCompositionLocalMap);
            Integer keyHashValue = keyHash;
            w2.g_2 setKeyHash = w2.i_2.g;
            g1.h_2.H(composer, keyHashValue, setKeyHash);
            w2.d_2 composeNodeSetter = w2.i_2.h;
            g1.h_2.C(composer, composeNodeSetter);
            w2.g_2 setModifier = w2.i_2.d;
            g1.h_2.H(composer, modifierC, setModifier);
            // This inner column arranges its children with spacing 14; every later child of the
            // panel, both button rows included, is emitted into it.
            e0.a0_2 measurePolicy = e0.y_2.a(e0.i_2.g(14), w1.b_2.m, composer, 6);
            int keyHash2 = Long.hashCode(composerImpl.T);
            y1_2 compositionLocalMap2 = composerImpl.l();
            w1.q_2 modifierC2 = w1.a_2.c(composer, modifierCompanion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, measurePolicy, setMeasurePolicy);
            g1.h_2.H(composer, compositionLocalMap2, setCompositionLocalMap);
            // e1_2.x receives the key hash together with setKeyHash and composeNodeSetter,
            // covering in one call the two steps that the first node performs separately with H
            // and C.
            e1_2.x(keyHash2, composer, setKeyHash, composer, composeNodeSetter);
            g1.h_2.H(composer, modifierC2, setModifier);
            // The title and the empty-lists text come from string resources; the title uses
            // typography field g, while the error and empty texts use field k.
            String stringResource = StringResources.stringResource(com.sysalin.livetv.R.string.library_manage_lists,
                    composer);
            e3_2 typographyLocal = k2_2.a;
            g1.k0_2 composerImpl2 = (g1.k0_2) composer;
            t0_2 display = ((j2_2) composerImpl2.j(typographyLocal)).g;
            i2_2.b(stringResource, null, AppTheme.colors(composer).getText(), 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, display, composer, 0, 0, 65530);
            // The error line appears only for a non-null $errorMessage and uses a fixed color
            // constant instead of a theme color. Each branch pairs a d0 call with p(false), so the
            // calls stay balanced whichever branch runs.
            String str = this.$errorMessage;
            if (str != null) {
                composerImpl.d0(-1381555909);
                t0_2 title2 = ((j2_2) composerImpl2.j(typographyLocal)).k;
                i2_2.b(str, null, d2.h0_2.e(4294948534L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, title2,
                        composer, 384, 0, 65530);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1381354502);
                composerImpl.p(false);
            }
            List list = this.format;
            boolean empty = list.isEmpty();
            String str2 = this.$selectedListId;
            boolean z = this.$user;
            b2.z_2 focusRequester = this.$viewModel;
            if (empty) {
                composerImpl.d0(-1381279544);
                String stringResource2 = StringResources.stringResource(com.sysalin.livetv.R.string.library_no_lists,
                        composer);
                t0_2 title3 = ((j2_2) composerImpl2.j(typographyLocal)).k;
                i2_2.b(stringResource2, null, AppTheme.extendedColors(composer).getSecondaryText(), 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, title3, composer, 0, 0, 65530);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1380971590);
                // The selector gets a modifier built with 1.0F and 220, with spacing 10 between
                // entries. focusRequester is handed to ListSelectorItems here because in this
                // branch the share button below receives the plain modifier.
                w1.q_2 modifierH = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0F), 220);
                e0.f_2 verticalArrangementG = e0.i_2.g(10);
                // ListSelectorItems is kept in the slot read from R and rebuilt when f or g flags
                // a change in the list, the selected id, $user or $onListSelected, or when the
                // slot still holds g1.m_2.a.
                boolean zF = composerImpl.f(list) | composerImpl.f(str2) | composerImpl.g(z);
                Function1 function1 = this.$onListSelected;
                boolean zF2 = zF | composerImpl.f(function1);
                Object objR = composerImpl.R();
                if (zF2 || objR == g1.m_2.a) {
                    ListSelectorItems listSelectorItems = new ListSelectorItems(list, str2, z, focusRequester,
                            function1);
                    composerImpl.o0(listSelectorItems);
                    objR = listSelectorItems;
                }
                a.a_2.a(modifierH, null, null, verticalArrangementG, null, null, false, null, (Function1) objR,
                        composer, 24582, 494);
                composerImpl.p(false);
            }
            // One spacing of 10 is shared by both button rows, so changing it here changes both.
            float spacing = 10;
            e0.f_2 horizontalArrangement = e0.i_2.g(spacing);
            w1.h_2 alignmentKey = w1.b_2.j;
            w1_2 rowPolicy = u1_2.a(horizontalArrangement, alignmentKey, composer, 6);
            int keyHash3 = Long.hashCode(composerImpl.T);
            y1_2 compositionLocalMap3 = composerImpl.l();
            w1.q_2 modifierC3 = w1.a_2.c(composer, modifierCompanion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, rowPolicy, setMeasurePolicy);
            g1.h_2.H(composer, compositionLocalMap3, setCompositionLocalMap);
            e1_2.x(keyHash3, composer, setKeyHash, composer, composeNodeSetter);
            g1.h_2.H(composer, modifierC3, setModifier);
            // With no lists to focus, the first button takes the focus requester.
            w1.q_2 modifier2D = list.isEmpty() ? b2.d_2.d(modifierCompanion, focusRequester) : modifierCompanion;
            // Share and dismiss need only $user to be false; edit, delete, hide and unhide also
            // need a selected list. For example, $user false with $selectedListId null enables
            // only share and dismiss, and $user true disables all six.
            boolean z2 = !z;
            l0.f_2 shape = x5.f_2.a;
            x5.e_2 buttonColors = x5.f_2.b(AppTheme.colors(composer).getSurface(), AppTheme.colors(composer).getText(), 0L,
                    0L, 0L, 0L, composer, 252);
            q1.s_2 shareContent = LibraryScreenKt.composableSlot18;
            g1_2.a(this.$onShareClick, modifier2D, z2, null, null, buttonColors, null, null, shareContent, composer,
                    0, 384, 3956);
            boolean z3 = !z && str2 != null;
            x5.e_2 buttonColors2 = x5.f_2.b(AppTheme.colors(composer).getSurface(), AppTheme.colors(composer).getText(), 0L,
                    0L, 0L, 0L, composer, 252);
            q1.s_2 editContent = LibraryScreenKt.composableSlot26;
            g1_2.a(this.$onEditClick, null, z3, null, null, buttonColors2, null, null, editContent, composer, 0,
                    384, 3958);
            // Delete and hide are drawn only when data.canManageLists is true, while edit and
            // unhide are drawn in every case, so the first row holds two buttons without that flag
            // and four with it.
            if (this.data.canManageLists) {
                composerImpl.d0(1374334101);
                boolean z4 = !z && str2 != null;
                x5.e_2 buttonColors3 = x5.f_2.b(AppTheme.colors(composer).getSurface(), AppTheme.colors(composer).getText(),
                        0L, 0L, 0L, 0L, composer, 252);
                q1.s_2 deleteContent = LibraryScreenKt.composableSlot19;
                g1_2.a(this.$onDeleteClick, null, z4, null, null, buttonColors3, null, null, deleteContent, composer,
                        0, 384, 3958);
                boolean z5 = !z && str2 != null;
                x5.e_2 buttonColors4 = x5.f_2.b(AppTheme.colors(composer).getSurface(), AppTheme.colors(composer).getText(),
                        0L, 0L, 0L, 0L, composer, 252);
                q1.s_2 hideContent = LibraryScreenKt.composableSlot27;
                g1_2.a(this.$onHideClick, null, z5, null, null, buttonColors4, null, null, hideContent, composer, 0,
                        384, 3958);
                composerImpl.p(false);
            } else {
                composerImpl.d0(1375288374);
                composerImpl.p(false);
            }
            // p(true) follows the first row's children and comes before the second row is opened
            // with the same spacing and alignment.
            composerImpl.p(true);
            w1_2 rowPolicy2 = u1_2.a(e0.i_2.g(spacing), alignmentKey, composer, 6);
            int keyHash4 = Long.hashCode(composerImpl.T);
            y1_2 compositionLocalMap4 = composerImpl.l();
            w1.q_2 modifierC4 = w1.a_2.c(composer, modifierCompanion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, rowPolicy2, setMeasurePolicy);
            g1.h_2.H(composer, compositionLocalMap4, setCompositionLocalMap);
            e1_2.x(keyHash4, composer, setKeyHash, composer, composeNodeSetter);
            g1.h_2.H(composer, modifierC4, setModifier);
            boolean z6 = !z && str2 != null;
            // Unhide is the only button whose container color is a fixed constant; every other
            // button uses the theme surface.
            x5.e_2 buttonColors5 = x5.f_2.b(d2.h0_2.e(4283048739L), AppTheme.colors(composer).getText(), 0L, 0L, 0L, 0L,
                    composer, 252);
            q1.s_2 unhideContent = LibraryScreenKt.composableSlot20;
            g1_2.a(this.$onUnhideClick, null, z6, null, null, buttonColors5, null, null, unhideContent, composer, 0,
                    384, 3958);
            x5.e_2 buttonColors6 = x5.f_2.b(AppTheme.colors(composer).getSurface(), AppTheme.colors(composer).getText(), 0L,
                    0L, 0L, 0L, composer, 252);
            q1.s_2 dismissContent = LibraryScreenKt.composableSlot29;
            g1_2.a(this.$onDismiss, null, z2, null, null, buttonColors6, null, null, dismissContent, composer, 0, 384,
                    3958);
            // Four nodes are opened above and one p(true) has already run, leaving three; this
            // call passes three true flags.
            l1_2.w(composerImpl, true, true, true);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
