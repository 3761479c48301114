/*
 * Composable body for the continue-watching section. When the composer decides to run it, it reads
 * title, progress-bar and card-style settings plus the poster dimensions from titleStyle. It
 * builds or reuses three memoized callbacks wrapping itemContent, trailingContent and the
 * scroller, then hands everything to CardRenderers.ContinueWatchingSection. On the skip path it
 * calls X instead.
 */
package app.home3;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.List;
import java.util.Map;

import app.ui4.CardRenderers;
import app.ui4.PosterCardStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ContinueWatchingSection2 implements Function2 {
    public final boolean showHeader;
    public final boolean fullWidth;
    public final HomeUiState settings;
    public final PosterCardStyle titleStyle;
    public final List items;
    public final Function1 onItemClick;
    public final Function3 itemContent;
    public final Function4 trailingContent;
    public final Function1 onMore;
    public final boolean showDivider;
    public final Function1 onFocus;
    public final float spacing;
    public final g1.p1_2 scroller;
    public final Map progressMap;
    public final g0.f0_2 posterState;
    public final b2.z_2 cardStyle;
    public final g1.i1_2 focusState;

    public ContinueWatchingSection2(boolean showHeader, boolean fullWidth, HomeUiState settings, PosterCardStyle titleStyle, List items, Function1 onItemClick, Function3 itemContent, Function4 trailingContent, Function1 onMore, boolean showDivider, Function1 onFocus, float spacing, g1.p1_2 scroller, Map progressMap, g0.f0_2 posterState, b2.z_2 cardStyle, g1.i1_2 focusState) {
        this.showHeader = showHeader;
        this.fullWidth = fullWidth;
        this.settings = settings;
        this.titleStyle = titleStyle;
        this.items = items;
        this.onItemClick = onItemClick;
        this.itemContent = itemContent;
        this.trailingContent = trailingContent;
        this.onMore = onMore;
        this.showDivider = showDivider;
        this.onFocus = onFocus;
        this.spacing = spacing;
        this.scroller = scroller;
        this.progressMap = progressMap;
        this.posterState = posterState;
        this.cardStyle = cardStyle;
        this.focusState = focusState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        g1.n_2 composer = (g1.n_2) p1;
        int num = (Integer) p2;
        // U receives whether the low two bits of the changed mask differ from 2, plus bit 0; when
        // it returns false the body is skipped.
        boolean parentChanged = (num & 3) != 2;
        int skipFlag = num & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(skipFlag, parentChanged)) {
            w1.q_2 modifier = androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0F);
            // startIndex is 0 only when a header is shown and the section is not full width, and
            // -1 otherwise; for example, showHeader true and fullWidth false gives 0.
            int startIndex = !this.showHeader || this.fullWidth ? -1 : 0;
            HomeUiState settings = this.settings;
            boolean showTitles = settings.getShowCardTitles();
            boolean showProgressBar = settings.getShowContinueWatchingProgress();
            ContinueWatchingCardStyle style = settings.getContinueWatchingCardStyle();
            PosterCardStyle titleStyle = this.titleStyle;
            float cornerRadius = titleStyle.cornerRadius;
            float width = titleStyle.width;
            float height = titleStyle.height;
            boolean itemContentChanged = composerImpl.f(this.itemContent);
            Object object = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            // A handler is rebuilt and stored with o0 only when itemContent changed or the slot
            // read by R still holds g1.m_2.a; otherwise the remembered instance is reused.
            if (itemContentChanged || object == empty) {
                object = new ItemSelectHandler(4, this.itemContent);
                composerImpl.o0(object);
            }
            Function1 it = (Function1) object;
            // Same memoization for the trailing-content callback, keyed only on trailingContent.
            boolean trailingChanged = composerImpl.f(this.trailingContent);
            Object object2 = composerImpl.R();
            if (trailingChanged || object2 == empty) {
                object2 = new ClickHandler(3, this.trailingContent);
                composerImpl.o0(object2);
            }
            Function1 next = (Function1) object2;
            g1.p1_2 scroller = this.scroller;
            boolean scrollerChanged = composerImpl.f(scroller);
            Object object3 = composerImpl.R();
            if (scrollerChanged || object3 == empty) {
                // The section callback calls i on the scroller and marks continue_watching in
                // focusState, since SectionSelectHandler kind 1 takes its default branch. It is
                // rebuilt only when the scroller changes, so it keeps the focusState it was first
                // built with.
                object3 = new SectionSelectHandler(1, this.focusState, scroller);
                composerImpl.o0(object3);
            }
            Function1 onSectionSelect = (Function1) object3;
            // Width and height from titleStyle are wrapped in t3.f_2 values, while cornerRadius is
            // passed as the raw float.
            t3.f_2 widthDp = new t3.f_2(width);
            t3.f_2 heightDp = new t3.f_2(height);
            CardRenderers.ContinueWatchingSection(this.items, this.onItemClick, it, next, this.onMore, this.showDivider, this.onFocus, modifier, null, this.spacing, startIndex, scroller, this.progressMap, this.posterState, onSectionSelect, this.cardStyle, showTitles, showProgressBar, style, cornerRadius, widthDp, heightDp, composer, 12582912, 256);
        } else {
            // X is called on the skip path in place of the body.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
