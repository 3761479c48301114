/*
 * Captures the inputs of CatalogItem.SeasonSelector: a season list, a state object, an alpha,
 * three modifiers, display text, a count and four callbacks. It issues that call when invoked with
 * a composer. mode picks among three switch arms, and all three make the same call with the same
 * fixed last argument.
 */
package app.ui.detail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SeasonSelectorContent implements Function2 {

    public final int mode;

    public final List seasons;

    public final g0.f0_2 uiState;

    public final float alpha;

    public final b2.z_2 paddingModifier;

    public final b2.z_2 contentModifier;

    public final b2.z_2 rowModifier;

    public final String label;

    public final int count;

    public final String subtitle;

    public final Function1 onSelect;

    public final Function0 onClose;

    public final Function1 onToggle;

    public final Function1 onLongPress;

    public final String description;

    /**
     * mode is the last parameter but the first field assigned, so call sites must keep it after
     * every other argument.
     */
    public SeasonSelectorContent(List seasons, g0.f0_2 uiState, float alpha, b2.z_2 paddingModifier, b2.z_2 contentModifier, b2.z_2 rowModifier, String label, int count, String subtitle, Function1 onSelect, Function0 onClose, Function1 onToggle, Function1 onLongPress, String description, int changed, int mode) {
        this.mode = mode;
        this.seasons = seasons;
        this.uiState = uiState;
        this.alpha = alpha;
        this.paddingModifier = paddingModifier;
        this.contentModifier = contentModifier;
        this.rowModifier = rowModifier;
        this.label = label;
        this.count = count;
        this.subtitle = subtitle;
        this.onSelect = onSelect;
        this.onClose = onClose;
        this.onToggle = onToggle;
        this.onLongPress = onLongPress;
        this.description = description;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        int n = this.mode;
        // The composer is cast once for all three arms, so a value that is not a g1.n_2 throws
        // ClassCastException before any arm runs. In each arm the changed value is only unboxed,
        // so a null or non-Number throws as well.
        g1.n_2 composer = (g1.n_2)object;
        switch (n) {
            default: {
                ((Number)changed).intValue();
                // The last argument is always g1.h_2.M(196609), a constant, so nothing passed to
                // the constructor affects it.
                n = g1.h_2.M(196609);
                CatalogItem.SeasonSelector(this.seasons, this.uiState, this.alpha, this.paddingModifier, this.contentModifier, this.rowModifier, this.label, this.count, this.subtitle, this.onSelect, this.onClose, this.onToggle, this.onLongPress, this.description, composer, n);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Number)changed).intValue();
                n = g1.h_2.M(196609);
                CatalogItem.SeasonSelector(this.seasons, this.uiState, this.alpha, this.paddingModifier, this.contentModifier, this.rowModifier, this.label, this.count, this.subtitle, this.onSelect, this.onClose, this.onToggle, this.onLongPress, this.description, composer, n);
                return Unit.INSTANCE;
            }
            // Mode 1 and the default arm return from inside the switch. Mode 0 falls out of it and
            // reaches the identical call below.
            case 0: 
        }
        ((Number)changed).intValue();
        n = g1.h_2.M(196609);
        CatalogItem.SeasonSelector(this.seasons, this.uiState, this.alpha, this.paddingModifier, this.contentModifier, this.rowModifier, this.label, this.count, this.subtitle, this.onSelect, this.onClose, this.onToggle, this.onLongPress, this.description, composer, n);
        return Unit.INSTANCE;
    }
}
