/*
 * Builds the drawer content when invoked with a g1.k0_2 and a change word. The low bits of that
 * word decide the arguments to U, and when U returns false only X() runs. Otherwise a padding
 * target is chosen, passed through w.e_2.a and applied to the root modifier. Two key handlers are
 * then taken from the slot read by R(), or rebuilt and stored with o0 when their inputs report a
 * change. The modifier carrying both handlers is bracketed by h0 and p(true), inside which three
 * provided values wrap a LambdaDispatcher over items and footerText.
 */
package app.sidebar;

import app.autoplay.KeyEventHandler;
import app.player.LambdaDispatcher;
import app.theme.RailDimens;
import app.theme.SidebarDimens;
import app.theme.ThemeColors;
import app.theme.ThemeDefaults;

import g1.c2_2;
import g1.d3_2;
import g1.y1_2;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DrawerContentLambda implements Function2 {

    public final boolean expanded;
    public final boolean compact;
    public final x5.d0_2 drawerState;
    public final Set sectionKeys;
    public final String sectionTitle;
    public final g1.i1_2 onSectionClick;
    public final boolean scrollable;
    public final b2.l sidebarState;
    public final g1.i1_2 onDismiss;
    public final b2.z_2 contentPadding;
    public final l5.n0_2 items;
    public final String footerText;

    public DrawerContentLambda(boolean expanded, boolean compact, x5.d0_2 drawerState, Set sectionKeys, String sectionTitle, g1.i1_2 onSectionClick, boolean scrollable, b2.l sidebarState, g1.i1_2 onDismiss, b2.z_2 contentPadding, l5.n0_2 items, String footerText) {
        this.expanded = expanded;
        this.compact = compact;
        this.drawerState = drawerState;
        this.sectionKeys = sectionKeys;
        this.sectionTitle = sectionTitle;
        this.onSectionClick = onSectionClick;
        this.scrollable = scrollable;
        this.sidebarState = sidebarState;
        this.onDismiss = onDismiss;
        this.contentPadding = contentPadding;
        this.items = items;
        this.footerText = footerText;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        g1.n_2 composer = (g1.n_2) composerObj;
        int changed = (Integer) changedObj;
        boolean shouldCompose = (changed & 3) != 2;
        int skipFlag = changed & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(skipFlag, shouldCompose)) {
            boolean expandedVal = this.expanded;
            // The expanded, non-compact sidebar uses the wider start padding
            float targetPadding = expandedVal && !this.compact ? SidebarDimens.DEFAULT.expandedContentPadding : RailDimens.DEFAULT.contentPadding;
            ThemeColors colors = ThemeDefaults.DEFAULT.colors;
            // The result of w.e_2.a, not targetPadding itself, feeds the next line: field c of its
            // value is the first float given to e0.b_2.y, and the remaining three floats are 0.
            d3_2 animated = w.e_2.a(targetPadding, w.d_2.n(350, 6, null), "contentStartPadding", composer, 432, 8);
            w1.q_2 baseModifier = e0.b_2.y(androidx.compose.foundation.layout.b_2.c, ((t3.f_2) animated.getValue()).c, 0.0F, 0.0F,
                    0.0F, 14);

            // Key handlers
            boolean expChanged = composerImpl.g(expandedVal);
            x5.d0_2 sectionCache = this.drawerState;
            // Bitwise | rather than || makes every check run on every pass, so the calls on
            // composerImpl come in the same number and order whatever the earlier results are.
            boolean cacheChanged = expChanged | composerImpl.h(sectionCache);
            Set categoriesChanged = this.sectionKeys;
            boolean categoriesDirty = cacheChanged | composerImpl.f(categoriesChanged);
            String sectionIdChanged = this.sectionTitle;
            boolean sectionIdDirty = categoriesDirty | composerImpl.f(sectionIdChanged);
            g1.i1_2 onSelectChanged = this.onSectionClick;
            boolean onSelectDirty = sectionIdDirty | composerImpl.f(onSelectChanged);
            Object keyPressHandler = composerImpl.R();
            g1.i1_2 visibleChanged = this.onDismiss;
            g1.d_2 empty = g1.m_2.a;
            // A new KeyEventHandler is built and stored through o0 when expanded, drawerState,
            // sectionKeys, sectionTitle or onSectionClick reports a change, or when R() returned
            // the sentinel g1.m_2.a. Otherwise the stored object is reused and cast to Function1
            // below.
            if (onSelectDirty || keyPressHandler == empty) {
                KeyEventHandler handler = new KeyEventHandler(expandedVal, sectionCache, categoriesChanged, sectionIdChanged, onSelectChanged, visibleChanged);
                composerImpl.o0(handler);
                keyPressHandler = handler;
            }

            // Modifier with first key handler
            w1.q_2 contentModifier = o2.d_2.e(baseModifier, (Function1) keyPressHandler);

            // Second key handler
            boolean collapsed = this.scrollable;
            // These are the second handler's inputs: scrollable (held here as collapsed), expanded
            // and drawerState, joined with sidebarState on the next line. The same | rule keeps
            // every check running.
            boolean firstKeyChanged = composerImpl.g(collapsed) | composerImpl.g(expandedVal) | composerImpl.h(sectionCache);
            b2.l footerFocusChanged = this.sidebarState;
            boolean footerFocusDirty = firstKeyChanged | composerImpl.h(footerFocusChanged);
            Object keyPressHandler2 = composerImpl.R();
            // Rebuilt on the same sentinel-or-change rule as the first handler. Both handlers
            // receive onDismiss as their last argument, and this one wraps the modifier that
            // already carries the first.
            if (footerFocusDirty || keyPressHandler2 == empty) {
                SidePanelKeyHandler handler2 = new SidePanelKeyHandler(collapsed, expandedVal, sectionCache, footerFocusChanged, visibleChanged);
                composerImpl.o0(handler2);
                keyPressHandler2 = handler2;
            }

            // Modifier with second key handler
            w1.q_2 contentModifier2 = o2.d_2.d(contentModifier, (Function1) keyPressHandler2);

            u2.u0_2 measurePolicy = e0.q_2.d(w1.b_2.a, false);
            // Long.hashCode XORs the upper and lower 32 bits of T. For example, T = 0x100000002
            // gives 1 ^ 2 = 3.
            int hash = Long.hashCode(composerImpl.T);
            y1_2 locals = composerImpl.l();
            w1.q_2 resolved = w1.a_2.c(composer, contentModifier2);
            w2.j_2.b.getClass();
            w2.h_2 factory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(factory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, measurePolicy, w2.i_2.f);
            g1.h_2.H(composer, locals, w2.i_2.e);
            g1.h_2.H(composer, hash, w2.i_2.g);
            g1.h_2.C(composer, w2.i_2.h);
            g1.h_2.H(composer, resolved, w2.i_2.d);

            // CompositionLocals
            boolean isOpen = sectionCache.a() == x5.e0_2.Open;
            c2_2 alphaItem = SidebarKt.LocalSidebarOpen.a(isOpen);
            c2_2 alphaSettings = SidebarKt.LocalContentFocus.a(this.contentPadding);
            g1.v_2 actionLocal = SidebarKt.LocalSidebarAction;
            boolean cacheChanged2 = composerImpl.h(sectionCache);
            Object provideComposable = composerImpl.R();
            // The DrawerStateAction is rebuilt only when the check on drawerState reports a change
            // or R() gives the sentinel. It captures drawerState and onDismiss.
            if (cacheChanged2 || provideComposable == empty) {
                provideComposable = new DrawerStateAction(sectionCache, visibleChanged, 1);
                composerImpl.o0(provideComposable);
            }
            // The provided values go in array order: the open flag, contentPadding, then the
            // action built above. The content lambda wraps a LambdaDispatcher over items and
            // footerText, so both reach the drawer body only through this call.
            g1.h_2.b(new c2_2[]{alphaItem, alphaSettings, actionLocal.a((Function0) provideComposable)},
                    q1.x_2.d(319627874, new LambdaDispatcher(this.items, this.footerText, 13), composer), composer, 56);
            composerImpl.p(true);
        } else {
            // Taken when U returns false. None of the padding, handlers, provided values or
            // bracketing calls above run on this pass.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
