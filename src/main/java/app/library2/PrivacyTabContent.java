/*
 * Draws one option of a privacy picker per call: the option at index in $newListName gets a button
 * that passes that option to $selectedPrivacy through a DeferredAction. The button uses the accent
 * color when the option equals the editor state's privacy and the surface color otherwise, and it
 * is disabled while $newListCollectionBrush is true.
 */
package app.library2;

import com.sysalin.tv.domain.model.LibraryListPrivacy;

import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorScheme;

import app.ui.compose.ComposeSlotLambda;

import app.ui.detail.DeferredAction;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import app.ui.theme2.g1_2;

public final class PrivacyTabContent implements Function4 {
    public final boolean $newListCollectionBrush;
    public final List $newListName;
    public final Function1 $selectedPrivacy;
    public final LibraryListEditorState this_autoWrapGroups;

    public PrivacyTabContent(List list, LibraryListEditorState libraryListEditorState, Function1 function1,
            boolean z) {
        this.$newListName = list;
        this.this_autoWrapGroups = libraryListEditorState;
        this.$selectedPrivacy = function1;
        this.$newListCollectionBrush = z;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        g0.b_2 scope = (g0.b_2) o;
        int index = ((Number) o1).intValue();
        g1.n_2 composer = (g1.n_2) o2;
        int changed = ((Number) o3).intValue();
        int i2;
        // Bits 6 and 48 of the incoming flags are filled in only when they are empty: 4 or 2 from
        // f(scope), and 32 or 16 from d(index). For changed 128 with both checks false, i2 is
        // 128|2|16 = 146, so shouldRun is false and only X runs; for changed 0, i2 is 18 and the
        // button is drawn.
        if ((changed & 6) == 0) {
            i2 = (((g1.k0_2) composer).f(scope) ? 4 : 2) | changed;
        } else {
            i2 = changed;
        }
        if ((changed & 48) == 0) {
            i2 |= ((g1.k0_2) composer).d(index) ? 32 : 16;
        }
        boolean shouldRun = (i2 & 147) != 146;
        int i3 = i2 & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(i3, shouldRun)) {
            LibraryListPrivacy libraryListPrivacy = (LibraryListPrivacy) this.$newListName.get(index);
            composerImpl.d0(398155861);
            // Options are enum constants compared by identity, so every entry equal to the current
            // privacy is highlighted.
            boolean z = libraryListPrivacy == this.this_autoWrapGroups.getPrivacy();
            Function1 function1 = this.$selectedPrivacy;
            // The DeferredAction is rebuilt when f reports a new callback, when the option's
            // ordinal differs, or when the slot still holds g1.m_2.a; otherwise the stored one is
            // reused.
            boolean zF = composerImpl.f(function1) | composerImpl.d(libraryListPrivacy.ordinal());
            Object objR = composerImpl.R();
            if (zF || objR == g1.m_2.a) {
                objR = new DeferredAction(function1, libraryListPrivacy, 7);
                composerImpl.o0(objR);
            }
            Function0 function0 = (Function0) objR;
            boolean z2 = !this.$newListCollectionBrush;
            l0.f_2 shape = x5.f_2.a;
            long containerColor;
            if (z) {
                composerImpl.d0(705589141);
                containerColor = ((ColorScheme) composerImpl.j(AppColorsLocal.local)).getAccent().a;
            } else {
                composerImpl.d0(705590388);
                containerColor = ((ColorScheme) composerImpl.j(AppColorsLocal.local)).getSurface().a;
            }
            composerImpl.p(false);
            g1_2.a(function0, null, z2, null, null,
                    x5.f_2.b(containerColor, ((ColorScheme) composerImpl.j(AppColorsLocal.local)).getText(), 0L, 0L, 0L,
                    0L, composer, 252),
                    null, null, q1.x_2.d(-166093514, new ComposeSlotLambda(libraryListPrivacy, 6), composer),
                    composer, 0, 384, 3958);
            composerImpl.p(false);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
