/*
 * Renders one selectable color swatch per lazy-list item. invoke reads the color value at the item
 * index, builds a key from the label prefix and the color's toArgb result, and works out
 * selection, dimming, focus and an extra click for the first selected color. It passes all of
 * this, with a remembered click action, to CatalogItemRow.CatalogItem. Change bits for the item
 * scope and the index decide whether the item recomposes or is skipped.
 */
package app.player;

import java.util.List;
import java.util.Map;

import app.coroutines.MessageBuilders;
import app.graphics.BrushProvider;
import app.graphics.ColorUtils;
import app.lazylayout.MeasureRange;
import app.runtime.Composer;
import app.runtime.ComposerEmpty;
import app.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import retry.FocusRequester2;

public final class SelectableItemsContent implements Function4 {
    public final List items;
    public final String labelPrefix;
    public final boolean enabled;
    public final int selectedValue;
    public final List selectedItems;
    public final Function0 onSelectedClick;
    public final Map imageMap;
    public final Function1 onItemFocus;
    public final Function1 onItemClick;

    public SelectableItemsContent(List items, String labelPrefix, boolean enabled, int selectedValue, List selectedItems, Function0 onSelectedClick, Map imageMap, Function1 onItemFocus, Function1 onItemClick) {
        this.items = items;
        this.labelPrefix = labelPrefix;
        this.enabled = enabled;
        this.selectedValue = selectedValue;
        this.selectedItems = selectedItems;
        this.onSelectedClick = onSelectedClick;
        this.imageMap = imageMap;
        this.onItemFocus = onItemFocus;
        this.onItemClick = onItemClick;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object itemScope, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        MeasureRange measureRange = (MeasureRange) itemScope;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Compose change flags for the item scope and the index
        if ((changed & 6) == 0) {
            dirty = (((ComposerImpl) composer).changed(measureRange) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= ((ComposerImpl) composer).changedInt(index) ? 32 : 16;
        }
        boolean isSelected = true;
        // Skips only when dirty masked by 147 equals 146: unchanged scope (2) and index (16), with
        // bit 128 set and the low bit clear.
        boolean shouldRender = (dirty & 147) != 146;
        int forceFlag = dirty & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
            // Every element of items must be a ColorUtils, and index must be in range.
            long color = ((ColorUtils) this.items.get(index)).value;
            composerImpl.startReplaceGroup(2075702553);
            // The key is built from the prefix and the toArgb integer, and it is also used below
            // to look up the focus requester.
            String itemKey = MessageBuilders.concatStringIntString(BrushProvider.toArgb(color), this.labelPrefix, ":");
            // Disabled rows show the same color at 0.35 alpha; the unmodified color is still used
            // for selection and for the callbacks.
            long displayColor = this.enabled ? color : ColorUtils.copyWithAlpha(color, 0.35f);
            // An item is selected when its toArgb value equals selectedValue; for example, with
            // selectedValue equal to the toArgb of items[1], only index 1 is selected.
            if (BrushProvider.toArgb(color) != this.selectedValue) {
                isSelected = false;
            }
            Object firstSelected = CollectionsKt.firstOrNull(this.selectedItems);
            // onSelectedClick goes only to the item whose color equals the first element of
            // selectedItems; an empty list or a first element that is not a ColorUtils gives null
            // for every item.
            Function0 selectedClick = !(firstSelected instanceof ColorUtils) || color != ((ColorUtils) firstSelected).value ? null : this.onSelectedClick;
            // Null when imageMap has no entry for this key.
            FocusRequester2 focusRequester = (FocusRequester2) this.imageMap.get(itemKey);
            Function1 itemClick = this.onItemClick;
            // The IndexCallbackAction is rebuilt when onItemClick or the color changes, so the
            // swatch's click reports the current color's toArgb value.
            boolean invalid = composerImpl.changed(itemClick) | composerImpl.changedLong(color);
            Object remembered = composerImpl.rememberedValue();
            if (invalid || remembered == ComposerEmpty.empty) {
                remembered = new IndexCallbackAction(color, itemClick);
                composerImpl.updateRememberedValue(remembered);
            }
            Function0 indexClick = (Function0) remembered;
            CatalogItemRow.CatalogItem(displayColor, isSelected, this.enabled, selectedClick, focusRequester, itemKey, this.onItemFocus, indexClick, composer, 0);
            composerImpl.end(false);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
