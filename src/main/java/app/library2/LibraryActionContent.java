/*
 * Holds one of two composable bodies, chosen by which constructor ran. Kind 0 draws a single
 * button that runs a ViewModelActionRef over the view model. That button is enabled only while the
 * cloud library in state is not loading, takes its colors from the surface and text of
 * AppColorsLocal, and uses LibraryActionContent3 as its content. Kind 1 only forwards item to
 * itemContent.a.
 */
package app.library2;

import g1.e3_2;
import g1.i1_2;
import library.LibraryViewModel;

import app.collections.LibraryActionContent3;

import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorScheme;

import app.ui.library.ViewModelActionRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import x5.g1_2;

public final class LibraryActionContent implements Function2 {
    public final int $kind;
    public final Object $viewModel;
    public final Object $watched;

    public LibraryActionContent(LibraryViewModel libraryViewModel, i1_2 state) {
        this.$kind = 0;
        this.$viewModel = libraryViewModel;
        this.$watched = state;
    }

    public LibraryActionContent(z.d_2 itemContent, z.c_2 item, int i) {
        this.$kind = 1;
        this.$viewModel = itemContent;
        this.$watched = item;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                {
                    LibraryViewModel viewModel = (LibraryViewModel) this.$viewModel;
                    i1_2 state = (i1_2) this.$watched;
                    g1.n_2 composer = (g1.n_2) obj;
                    int changed = (Integer) obj2;
                    // shouldRun is false only when the two low bits of changed equal 2: changed 2
                    // gives false, while 0, 1 and 3 give true. When U rejects these flags, only X
                    // runs and no button is drawn.
                    boolean shouldRun = (changed & 3) != 2;
                    int i1 = changed & 1;
                    g1.k0_2 composerImpl = (g1.k0_2) composer;
                    if (composerImpl.U(i1, shouldRun)) {
                        boolean zH = composerImpl.h(viewModel);
                        Object objR = composerImpl.R();
                        // The action is kept in the slot read from R and rebuilt only when h
                        // reports a changed view model or the slot still holds g1.m_2.a, so the
                        // same reference reaches the button across runs.
                        if (zH || objR == g1.m_2.a) {
                            objR = new ViewModelActionRef((Object) viewModel, 13);
                            composerImpl.o0(objR);
                        }
                        Function0 function0 = (Function0) ((KFunction) objR);
                        boolean enabled = !((LibraryUiState) state.getValue()).getCloudLibrary().isLoading();
                        l0.f_2 shape = x5.f_2.a;
                        e3_2 colorsLocal = AppColorsLocal.local;
                        g1_2.a(function0, null, enabled, null, null,
                                x5.f_2.b(((ColorScheme) composerImpl.j(colorsLocal)).getSurface().a,
                                ((ColorScheme) composerImpl.j(colorsLocal)).getText(), 0L, 0L, 0L, 0L, composer, 252),
                                null, null, q1.x_2.d(-352143390, new LibraryActionContent3(3, state), composer),
                                composer, 0, 384, 3958);
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    z.d_2 itemContent = (z.d_2) this.$viewModel;
                    z.c_2 item = (z.c_2) this.$watched;
                    g1.n_2 composer = (g1.n_2) obj;
                    // The incoming flags in obj2 are not read; g1.h_2.M(1) is always passed
                    // instead.
                    itemContent.a(item, composer, g1.h_2.M(1));
                    return Unit.INSTANCE;
                }
        }
    }
}
