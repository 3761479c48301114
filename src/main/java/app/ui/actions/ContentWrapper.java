/*
 * Wraps one of five composable calls as a two-argument function, with kind choosing which call
 * runs. When invoked, it casts the first argument to g1.n_2 and passes it, together with the two
 * stored objects, the stored flag and the stored bits, to that call. The second argument is never
 * read. The two general constructors set kind freely, while the third fixes kind 4, which falls
 * through to the default branch.
 */
package app.ui.actions;

import app.collections.CollectionUi;
import app.continuation.CatalogDescriptorSource;
import app.ui4.AppUtils;
import app.ui4.CatalogViewModel;
import app.ui4.ContentViewModel;

import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    /**
     * Values 0 to 3 pick a named branch, and every other value runs the default branch. The
     * default branch casts first to s3.j_2 and second to CatalogDescriptorSource, so a wrongly
     * typed pair fails with a ClassCastException only at invoke time.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final int bits;

    public ContentWrapper(Object first, Object second, boolean flag, int bits, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.bits = bits;
    }

    /**
     * Takes the same field types as the first constructor but in a different order, with flag
     * before second, so the two overloads stay distinct; both assign the fields identically.
     */
    public ContentWrapper(Object first, boolean flag, Object second, int bits, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.bits = bits;
    }

    /**
     * Always sets kind to 4, so an instance built here always takes the default FocusableDetail
     * branch.
     */
    public ContentWrapper(boolean z, s3.j_2 second, CatalogDescriptorSource catalogDescriptorSource, int i) {
        this.kind = 4;
        this.flag = z;
        this.first = second;
        this.second = catalogDescriptorSource;
        this.bits = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                PluginUiState pluginState = (PluginUiState) this.first;
                ActionSink actionSink = (ActionSink) this.second;
                g1.n_2 composer = (g1.n_2) obj;
                // Bit 0 is forced on before the bits go through g1.h_2.M; for example, bits 6
                // becomes 7. Every branch applies this same transformation.
                PluginScreenComponentsKt.PluginsContent(pluginState, actionSink, this.flag, composer, g1.h_2.M(this.bits | 1));
                return Unit.INSTANCE;
            case 1:
                MetaPreview it = (MetaPreview) this.first;
                w1.q_2 modifier = (w1.q_2) this.second;
                g1.n_2 composer2 = (g1.n_2) obj;
                ContentViewModel.MetaPreviewItem(it, this.flag, modifier, composer2, g1.h_2.M(this.bits | 1));
                return Unit.INSTANCE;
            case 2:
                Function0 function0 = (Function0) this.first;
                q1.s_2 content = (q1.s_2) this.second;
                g1.n_2 composer3 = (g1.n_2) obj;
                CollectionUi.ClickableItem(function0, this.flag, content, composer3, g1.h_2.M(this.bits | 1));
                return Unit.INSTANCE;
            case 3:
                w1.q_2 modifier2 = (w1.q_2) this.first;
                Function0 it2 = (Function0) this.second;
                g1.n_2 composer4 = (g1.n_2) obj;
                CatalogViewModel.ActionButton(modifier2, it2, this.flag, composer4, g1.h_2.M(this.bits | 1));
                return Unit.INSTANCE;
            default:
                s3.j_2 detail = (s3.j_2) this.first;
                CatalogDescriptorSource catalogDescriptorSource = (CatalogDescriptorSource) this.second;
                g1.n_2 composer5 = (g1.n_2) obj;
                AppUtils.FocusableDetail(this.flag, detail, catalogDescriptorSource, composer5, g1.h_2.M(this.bits | 1));
                return Unit.INSTANCE;
        }
    }
}
