/*
 * Captures every argument of CollectionEditorContent.renderRow so the row can be drawn later
 * through a two-argument function call. The first argument must be a g1.n_2 and is forwarded right
 * after badgeText. The second must be a Number. The stored values go out unchanged, in constructor
 * order, followed by the g1.n_2 value and the result of g1.h_2.M(1572865).
 */
package app.ui.detail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implemented as a raw Function2, so invoke takes and returns Object, and the casts inside decide
 * which argument types are accepted.
 */
public final class CatalogRowContent implements Function2 {
    private final int mode;
    private final List items;
    private final g0.f0_2 header;
    private final String title;
    private final float alpha;
    private final b2.z_2 focusRequester;
    private final b2.z_2 headerFocusRequester;
    private final b2.z_2 itemFocusRequester;
    private final String focusKey;
    private final int selectedIndex;
    private final boolean isSelected;
    private final String contentDescription;
    private final Function1<? super String, Unit> onClick;
    private final Function0<Unit> onLoadMore;
    private final Function1<? super String, Unit> onFocus;
    private final Function1<? super String, Unit> onSelect;
    private final Function1<? super String, Unit> onPlay;
    private final Function1<? super String, Unit> onDetails;
    private final String badgeText;

    /**
     * Each field keeps the argument of the same name; mode is read only to pick the switch branch
     * in invoke.
     */
    public CatalogRowContent(List items, g0.f0_2 header, String title, float alpha, b2.z_2 focusRequester, b2.z_2 headerFocusRequester, b2.z_2 itemFocusRequester, String focusKey, int selectedIndex, boolean isSelected, String contentDescription, Function1<? super String, Unit> onClick, Function0<Unit> onLoadMore, Function1<? super String, Unit> onFocus, Function1<? super String, Unit> onSelect, Function1<? super String, Unit> onPlay, Function1<? super String, Unit> onDetails, String badgeText, int flags, int mode) {
        this.mode = mode;
        this.items = items;
        this.header = header;
        this.title = title;
        this.alpha = alpha;
        this.focusRequester = focusRequester;
        this.headerFocusRequester = headerFocusRequester;
        this.itemFocusRequester = itemFocusRequester;
        this.focusKey = focusKey;
        this.selectedIndex = selectedIndex;
        this.isSelected = isSelected;
        this.contentDescription = contentDescription;
        this.onClick = onClick;
        this.onLoadMore = onLoadMore;
        this.onFocus = onFocus;
        this.onSelect = onSelect;
        this.onPlay = onPlay;
        this.onDetails = onDetails;
        this.badgeText = badgeText;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        // Mode 0 and any other value run the same steps, so mode does not change what is rendered.
        switch (mode) {
            case 0:
                ((Number) obj2).intValue();
                // The same fixed constant is passed on every call, so this value depends on no
                // field or argument.
                int updateChangedFlags = g1.h_2.M(1572865);
                g1.n_2 composer2 = composer;
                // Argument order must match renderRow's parameter list exactly. The three b2.z_2
                // handles share a type, and so do the five String callbacks, so swapping two of
                // them would still compile and the compiler would not catch the mistake.
                CollectionEditorContent.renderRow(this.items, this.header, this.title, this.alpha, this.focusRequester, this.headerFocusRequester, this.itemFocusRequester, this.focusKey, this.selectedIndex, this.isSelected, this.contentDescription, this.onClick, this.onLoadMore, this.onFocus, this.onSelect, this.onPlay, this.onDetails, this.badgeText, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                int updateChangedFlags2 = g1.h_2.M(1572865);
                g1.n_2 composer3 = composer;
                CollectionEditorContent.renderRow(this.items, this.header, this.title, this.alpha, this.focusRequester, this.headerFocusRequester, this.itemFocusRequester, this.focusKey, this.selectedIndex, this.isSelected, this.contentDescription, this.onClick, this.onLoadMore, this.onFocus, this.onSelect, this.onPlay, this.onDetails, this.badgeText, composer3, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
