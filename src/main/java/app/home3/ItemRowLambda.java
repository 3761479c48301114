/*
 * Renders one entry of a row list for each index it is invoked with. It looks up the (content,
 * label) pair at that index. Only HeroRow content renders anything: it goes to
 * ContentViewModel.render with callbacks that are cached through the g1.k0_2 calls R and o0, so a
 * callback is rebuilt only when its inputs report a change. The captured HomeUiState supplies
 * ratings and row-option settings, and the captured g1.p1_2 supplies the focused index.
 */
package app.home3;

import app.ui.KeyInputHandler;
import app.ui4.ContentViewModel;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ItemRowLambda implements Function4 {
    public final float $cardWidth;
    public final g1.i1_2 $isFocused;
    public final g1.i1_2 $isLoading;
    public final List $rowItems;
    public final boolean $showPrivaViaImdb;
    public final boolean $showPrivaViaMetacritic;
    public final b2.z_2 $shuffleConfig;
    public final Function3 onCardClick;
    public final HomeUiState onCardFocus;
    public final g1.p1_2 onCardLongPress;

    /**
     * homeUiState is stored in onCardFocus and focusedIndex in onCardLongPress. invoke reads them
     * under those field names.
     */
    public ItemRowLambda(List rowItems, boolean showPrivaViaImdb, boolean showPrivaViaMetacritic, b2.z_2 shuffleConfig, HomeUiState homeUiState, g1.p1_2 focusedIndex, Function3 onCardClick, float cardWidth, g1.i1_2 isFocused, g1.i1_2 isLoading) {
        this.$rowItems = rowItems;
        this.$showPrivaViaImdb = showPrivaViaImdb;
        this.$showPrivaViaMetacritic = showPrivaViaMetacritic;
        this.$shuffleConfig = shuffleConfig;
        this.onCardFocus = homeUiState;
        this.onCardLongPress = focusedIndex;
        this.onCardClick = onCardClick;
        this.$cardWidth = cardWidth;
        this.$isFocused = isFocused;
        this.$isLoading = isLoading;
    }

    @Override
    public final Object invoke(Object itemObj, Object indexObj, Object composerObj, Object changedObj) {
        h0.n_2 itemScope = (h0.n_2) itemObj;
        int intValue = ((Number) indexObj).intValue();
        g1.n_2 composer = (g1.n_2) composerObj;
        int intValue2 = ((Number) changedObj).intValue();
        // When neither bit 2 nor bit 4 is set, one of them is filled in from f(itemScope): 4 when
        // f returns true, 2 otherwise.
        if ((intValue2 & 6) == 0) {
            intValue2 |= ((g1.k0_2) composer).f(itemScope) ? 4 : 2;
        }
        // The index slot is handled the same way with bits 16 and 32, using d(intValue): 32 when
        // it returns true, 16 otherwise.
        if ((intValue2 & 48) == 0) {
            intValue2 |= ((g1.k0_2) composer).d(intValue) ? 32 : 16;
        }
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        // skip the item when nothing changed and the composer allows skipping
        if (composerImpl.U(intValue2 & 1, (intValue2 & 147) != 146)) {
            // rowItems must hold a Pair at every index this lambda is invoked with; an
            // out-of-range index throws.
            Pair pair = (Pair) this.$rowItems.get(intValue);
            // Each d0 call in this method is matched by a later p(false) on every path, so both
            // branches keep the calls balanced.
            composerImpl.d0(-264836256);
            Object contentBase = pair.component1();
            String label = (String) pair.component2();
            // Content of any other type emits only an empty d0/p(false) pair with no visible
            // output.
            if (contentBase instanceof HeroRow) {
                composerImpl.d0(-264751782);
                HeroRow heroRow = (HeroRow) contentBase;
                app.init.CatalogRows catalogRows = new app.init.CatalogRows(heroRow.getItems());
                // $shuffleConfig is handed on only when at least one of the two show flags is
                // true; otherwise null is passed.
                b2.z_2 focusRequester = this.$showPrivaViaImdb || this.$showPrivaViaMetacritic ? this.$shuffleConfig : null;
                HomeUiState homeUiState = this.onCardFocus;
                boolean showRatings = homeUiState.preferences.getShowRatings();
                boolean rowOptionEnabled = homeUiState.rowOptionEnabled;
                List rowOptions = homeUiState.rowOptions;
                g1.p1_2 focusedIndex = this.onCardLongPress;
                int focusedIndexValue = focusedIndex.h();
                Function3 onCardClick = this.onCardClick;
                boolean clickChanged = composerImpl.f(onCardClick);
                Object clickCallback = composerImpl.R();
                g1.d_2 emptyMarker = g1.m_2.a;
                // The object R returns is reused unless f(onCardClick) is true or R returned the
                // marker g1.m_2.a. In either of those cases a new MetaPreviewCallback wrapping
                // onCardClick is built and handed to o0.
                if (clickChanged || clickCallback == emptyMarker) {
                    clickCallback = new MetaPreviewCallback(1, onCardClick);
                    composerImpl.o0(clickCallback);
                }
                Function1 function1 = (Function1) clickCallback;
                w1.q_2 modifier = androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f);
                Object keyCallback = composerImpl.R();
                // This handler is built only when R returns the marker, never on later changes.
                // The first isFocused and isLoading holders stay captured.
                if (keyCallback == emptyMarker) {
                    g1.i1_2 isLoading = this.$isLoading;
                    g1.i1_2 isFocused = this.$isFocused;
                    keyCallback = new KeyInputHandler(isFocused, isLoading, 3);
                    composerImpl.o0(keyCallback);
                }
                Function1 function12 = (Function1) keyCallback;
                // A non-short-circuit | is used so that f runs on both contentBase and
                // focusedIndex every time, even if the first call already returns true.
                boolean indexChanged = composerImpl.f(contentBase) | composerImpl.f(focusedIndex);
                Object indexCallback = composerImpl.R();
                if (indexChanged || indexCallback == emptyMarker) {
                    indexCallback = new ItemIndexCallback(heroRow, focusedIndex, 1);
                    composerImpl.o0(indexCallback);
                }
                // The three cached callbacks, the full-width modifier and the focused index read
                // above go to the renderer together with fixed trailing integers.
                ContentViewModel.render(catalogRows, function1, function12, (Function1) indexCallback, focusRequester, showRatings, false, this.$cardWidth, focusedIndexValue, rowOptionEnabled, rowOptions, modifier, composer, 384, 48, 64);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-263102334);
                composerImpl.p(false);
            }
            composerImpl.p(false);
        } else {
            // On the skip path X is called instead of rendering, and no d0/p pair is emitted.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
