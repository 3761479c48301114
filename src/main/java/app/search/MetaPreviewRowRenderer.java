/*
 * Draws one poster card of a row: given an item scope and an index, it takes the MetaPreview at
 * that index and works out its focus target and a membership flag. It builds or reuses the click,
 * long-press and focus callbacks, and passes everything to CardRenderers.MetaPreviewCard. Each
 * callback is rebuilt only when its change check is true or the value read back is the shared
 * marker. Per-index focus objects live in watchedMap, so repeated calls for one index reuse a
 * single object.
 */
package app.search;

import app.player.ValueDispatcher;
import app.ui4.CardRenderers;
import app.ui4.PosterCardStyle;

import com.sysalin.tv.domain.model.MetaPreview;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

import g1.Composer;
import g1.ComposerImpl;

public final class MetaPreviewRowRenderer implements Function4 {
    public final List previews;
    public final boolean isFirstRowHighlighted;
    public final int highlightIndex;
    public final b2.z_2 focusState;
    public final PosterCardStyle layoutState;
    public final Function2 onItemClick;
    public final Function1 onItemLongClick;
    public final Function1 onItemFocus;
    public final Map watchedMap;
    public final Set seriesIds;
    public final Set movieIds;

    public MetaPreviewRowRenderer(List previews, boolean isFirstRowHighlighted, int highlightIndex,
            b2.z_2 focusState, b2.z_2 secondaryFocus, PosterCardStyle layoutState, Function2 onItemClick,
            Function1 onItemLongClick, Function1 onItemFocus, Map watchedMap, Set seriesIds, Set movieIds) {
        this.previews = previews;
        this.isFirstRowHighlighted = isFirstRowHighlighted;
        this.highlightIndex = highlightIndex;
        this.focusState = focusState;
        this.layoutState = layoutState;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onItemFocus = onItemFocus;
        this.watchedMap = watchedMap;
        this.seriesIds = seriesIds;
        this.movieIds = movieIds;
    }

    @Override
    public final Object invoke(Object itemScopeObject, Object indexObject, Object composerObject, Object changedObject) {
        h0.n_2 itemKey = (h0.n_2) itemScopeObject;
        int index = ((Number) indexObject).intValue();
        Composer composer = (Composer) composerObject;
        int changed = ((Number) changedObject).intValue();
        // Bits 2 and 4 record the itemKey check and bits 16 and 32 the index check. Each pair is
        // filled in only when the caller left both of its bits clear.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).f(itemKey) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= ((ComposerImpl) composer).d(index) ? 32 : 16;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // (changed & 147) != 146 is false only when bits 2, 16 and 128 are set and bit 1 is clear,
        // for example changed = 146.
        if (composerImpl.U(changed & 1, (changed & 147) != 146)) {
            MetaPreview metaPreview = (MetaPreview) this.previews.get(index);
            composerImpl.d0(1779465871);
            // True when bit 32 is set, or when the index pair is clear or bit 64 is set and
            // d(index) returns true. With changed = 18, the masked value 16 XOR 48 gives 32, which
            // is not above 32, and bit 32 is clear, so the result is false.
            boolean indexChanged = (((changed & 112) ^ 48) > 32 && composerImpl.d(index)) || (changed & 48) == 32;
            Object rememberedFocus = composerImpl.R();
            g1.d_2 emptyMarker = g1.m_2.a;
            if (indexChanged || rememberedFocus == emptyMarker) {
                // One focus requester per index, kept in the shared map
                Object key = Integer.valueOf(index);
                Map map = this.watchedMap;
                Object existing = map.get(key);
                // A missing entry gets a new object stored under the index, so later calls for the
                // same index, from this or any renderer sharing the map, reuse it.
                if (existing == null) {
                    existing = new b2.z_2();
                    map.put(key, existing);
                }
                rememberedFocus = (b2.z_2) existing;
                composerImpl.o0(rememberedFocus);
            }
            b2.z_2 focusRequester = (b2.z_2) rememberedFocus;
            // The highlighted position in a highlighted row takes focusState in place of its
            // per-index object.
            if (this.isFirstRowHighlighted && index == this.highlightIndex) {
                focusRequester = this.focusState;
            }
            // An apiType equal to "series" or "tv" in any case, such as "TV", selects seriesIds.
            // Any other value, including null, selects movieIds, and the flag is whether that set
            // holds the item's id.
            boolean contains = (!StringsKt.equals(metaPreview.getApiType(), "series", true) && !StringsKt.equals(metaPreview.getApiType(), "tv", true) ? this.movieIds : this.seriesIds).contains(metaPreview.getId());
            PosterCardStyle posterCardStyle = this.layoutState;
            w1.q_2 modifier = androidx.compose.foundation.layout.b_2.q(e0.b_2.y(w1.n_2.b, 0.0f, 3, 0.0f, 0.0f, 13), posterCardStyle.width);
            Function2 clickHandler = this.onItemClick;
            // The non-short-circuit | makes all three checks run on every pass, even once one of
            // them is true.
            boolean clickChanged = composerImpl.f(clickHandler) | ((((changed & 112) ^ 48) > 32 && composerImpl.d(index)) || (changed & 48) == 32) | composerImpl.f(metaPreview);
            Object rememberedClick = composerImpl.R();
            if (clickChanged || rememberedClick == emptyMarker) {
                rememberedClick = new FolderSourceRemover(clickHandler, index, metaPreview);
                composerImpl.o0(rememberedClick);
            }
            Function0 onClick = (Function0) rememberedClick;
            Function1 longClickHandler = this.onItemLongClick;
            boolean longClickChanged = composerImpl.f(longClickHandler) | composerImpl.f(metaPreview);
            Object rememberedLongClick = composerImpl.R();
            if (longClickChanged || rememberedLongClick == emptyMarker) {
                // classId 0 makes the callback pass the whole preview to onItemLongClick.
                rememberedLongClick = new MetaPreviewCallback(longClickHandler, metaPreview, 0);
                composerImpl.o0(rememberedLongClick);
            }
            Function0 onLongClick = (Function0) rememberedLongClick;
            Function1 focusHandler = this.onItemFocus;
            boolean focusChanged = composerImpl.f(focusHandler) | (((changed & 112) ^ 48) > 32 && composerImpl.d(index));
            boolean indexFlagSet = (changed & 48) == 32;
            boolean focusInputsChanged = focusChanged | indexFlagSet;
            Object rememberedFocusCallback = composerImpl.R();
            if (focusInputsChanged || rememberedFocusCallback == emptyMarker) {
                rememberedFocusCallback = new ValueDispatcher(index, 1, focusHandler);
                composerImpl.o0(rememberedFocusCallback);
            }
            Function0 onFocus = (Function0) rememberedFocusCallback;
            CardRenderers.MetaPreviewCard(metaPreview, onClick, modifier, posterCardStyle, false, false, contains, focusRequester, null, null, null, false, onLongClick, onFocus, composer, 0, 0, 7792);
            // Runs only on the drawing branch, matching the d0 call made before the preview was
            // read.
            composerImpl.p(false);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
