/*
 * Composable content callback that lays out a list of subtitle style options. When the composer
 * says the group must run, it builds spacing and modifiers and reuses or rebuilds a remembered
 * StyleOptionsContent item builder from the captured values. It then hands everything to a.a_2.a;
 * otherwise it skips the group.
 */
package app.player;

import java.util.Map;

import app.design.tokens.LayoutTokens;
import com.sysalin.tv.data.local.SubtitleStyleSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RememberedContentLambda implements Function2 {
    /**
     * The field names do not match their roles: this field holds the list state from the
     * constructor, and $onDismiss holds the caller's modifier.
     */
    public final g0.f0_2 $modifier;
    public final w1.q_2 $onDismiss;
    public final Map $onSearch;
    public final Function1 $readOnly;
    public final int $selectedIndex;
    public final Function0 $showCaption;
    public final Function1 $showLoading;
    public final int $showOnboarding;
    public final SubtitleStyleSettings $verticalArrangement;

    public RememberedContentLambda(g0.f0_2 listState, w1.q_2 modifier, Map items, int selectedIndex, Function0 showCaption, Function1 readOnly, Function1 showLoading, int showOnboarding, SubtitleStyleSettings settings) {
        this.$modifier = listState;
        this.$onDismiss = modifier;
        this.$onSearch = items;
        this.$selectedIndex = selectedIndex;
        this.$showCaption = showCaption;
        this.$readOnly = readOnly;
        this.$showLoading = showLoading;
        this.$showOnboarding = showOnboarding;
        this.$verticalArrangement = settings;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        int changed = (Integer) obj2;
        // The low two bits of changed decide whether the group can skip. With changed 2, 2 & 3 is
        // 2, so shouldRun is false; with changed 3 it is true.
        boolean shouldRun = (changed & 3) != 2;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(changed & 1, shouldRun)) {
            e0.f_2 arrangement = e0.i_2.g(10);
            app.design.tokens.AppSpacing layoutTokens = LayoutTokens.defaults;
            e0.n1_2 padding = e0.b_2.e(0.0f, 0.0f, 0.0f, layoutTokens.xl, 7);
            w1.q_2 listModifier = androidx.compose.foundation.layout.b_2.i(w1.n_2.b, 0.0f, 720, 1);
            w1.q_2 modifier = this.$onDismiss;
            Map items = this.$onSearch;
            int selectedIndex = this.$selectedIndex;
            Function0 showCaption = this.$showCaption;
            Function1 readOnly = this.$readOnly;
            Function1 showLoading = this.$showLoading;
            int showOnboarding = this.$showOnboarding;
            SubtitleStyleSettings settings = this.$verticalArrangement;
            // Each captured value is checked against the composer's stored copy, and any
            // difference forces a new content builder. The non-short-circuit | makes every check
            // run.
            boolean invalid = composerImpl.f(modifier) | composerImpl.f(items) | composerImpl.d(selectedIndex) | composerImpl.f(showCaption) | composerImpl.f(readOnly) | composerImpl.f(showLoading) | composerImpl.d(showOnboarding) | composerImpl.f(settings);
            Object content = composerImpl.R();
            // On first composition R returns the g1.m_2.a marker, so a builder is created and
            // stored with o0 for reuse on later passes.
            if (invalid || content == g1.m_2.a) {
                content = new StyleOptionsContent(modifier, items, selectedIndex, showCaption, readOnly, showLoading, showOnboarding, settings);
                composerImpl.o0(content);
            }
            // The remembered builder is passed as the item content, and the stored list state goes
            // in second place next to the fixed list modifier.
            a.a_2.a(listModifier, this.$modifier, padding, arrangement, null, null, false, null, (Function1) content, composer, 24582, 488);
        } else {
            // When skipping, the previous output is kept and none of the captured values are read.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
