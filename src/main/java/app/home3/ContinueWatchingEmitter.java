/*
 * Collects a flow of integers. For each value it runs a TrailerCardLambda on the IO dispatcher,
 * together with the current row items and the card layout settings captured at construction. emit
 * suspends until that work finishes, so emissions are handled one at a time in arrival order.
 */
package app.home3;

import android.content.Context;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

public final class ContinueWatchingEmitter implements FlowCollector {
    final float $cardHeight;
    final float $cardWidth;
    final ContinueWatchingCardStyle $cardStyle;
    final Context $context;
    final g1.i1_2 $uiState;
    final int $currentProfileId;
    final int $index;
    final boolean $isFocused;
    final boolean $isLoaded;
    final coil3.ImageLoader $privaViaVisibilityPrefs;
    final float $peekStart;
    final boolean $showSubtitle;
    final t3.c_2 $this_AsyncImage;
    final float $top;

    /**
     * The density argument is stored in $this_AsyncImage and is passed to TrailerCardLambda in
     * that position.
     */
    public ContinueWatchingEmitter(g1.i1_2 uiState, boolean isLoaded, float cardWidth, float cardHeight, float peekStart, float top, t3.c_2 density, int currentProfileId, int index, coil3.ImageLoader privaViaVisibilityPrefs, boolean showSubtitle, ContinueWatchingCardStyle cardStyle, boolean isFocused, Context context) {
        this.$uiState = uiState;
        this.$isLoaded = isLoaded;
        this.$cardWidth = cardWidth;
        this.$cardHeight = cardHeight;
        this.$peekStart = peekStart;
        this.$top = top;
        this.$this_AsyncImage = density;
        this.$currentProfileId = currentProfileId;
        this.$index = index;
        this.$privaViaVisibilityPrefs = privaViaVisibilityPrefs;
        this.$showSubtitle = showSubtitle;
        this.$cardStyle = cardStyle;
        this.$isFocused = isFocused;
        this.$context = context;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Each emitted value must be a Number; any other type fails this cast before any work
        // starts.
        int intValue = ((Number) value).intValue();
        // The items are read from $uiState when each value arrives, not at construction, so every
        // emission sees the state as it is at that moment. The value must be a CatalogRow.
        Object withContext = BuildersKt.withContext(Dispatchers.getIO(), new TrailerCardLambda(intValue, ((com.sysalin.tv.domain.model.CatalogRow) this.$uiState.getValue()).getItems(), this.$isLoaded, this.$cardWidth, this.$cardHeight, this.$peekStart, this.$top, this.$this_AsyncImage, this.$currentProfileId, this.$index, this.$privaViaVisibilityPrefs, this.$showSubtitle, this.$cardStyle, this.$isFocused, this.$context, null), continuation);
        // If withContext suspended, its marker is returned so the coroutine resumes later.
        // Otherwise the block's result is discarded and Unit is returned.
        return withContext == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? withContext : Unit.INSTANCE;
    }
}
