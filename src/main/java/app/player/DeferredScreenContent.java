/*
 * Deferred composable call: each constructor stores the arguments for one screen element and fixes
 * kind. Later, invoke receives a g1.n_2 composer and an int, and passes the stored arguments to
 * the matching function. Kind 0 calls RecommendationRow.Item, 1 calls SubtitleStylePanel, 2 calls
 * ContinueWatchingKt.RemoveDialog, 3 calls SidebarKt2.ProfileHeader and 4 calls
 * RetryHelper.RetryPanel. The Object fields are untyped slots whose contents depend on kind, so a
 * constructor and its switch case must change together.
 */
package app.player;

import java.util.Map;

import com.sysalin.tv.data.local.SubtitleStyleSettings;

import app.ui4.ContinueWatchingKt;
import app.home3.ContentItem;
import app.ui.detail.RetryHelper;
import app.sidebar.SidebarKt2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeferredScreenContent implements Function2 {
    /**
     * Set only by the constructors, to a value from 0 to 4; kind 4 reaches the default branch of
     * the switch in invoke.
     */
    public final int kind;
    /**
     * Kinds 2 to 4 OR in bit 1 and pass the result through g1.h_2.M; kind 0 passes it unchanged as
     * the last argument, and kind 1 passes it as SubtitleStylePanel's second argument.
     */
    public final int changedFlags;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Holds a Function0 for kinds 0, 2 and 4, a Map for kind 1 and a String for kind 3.
     */
    public final Object onDismiss;
    /**
     * Holds a w1.q_2 for kinds 0 and 3, a String for kind 4, a Function0 for kind 2 and a
     * Function1 for kind 1.
     */
    public final Object onSelect;
    /**
     * Holds a b2.z_2 for kind 0, a String for kind 4, a Function1 for kinds 1 and 3 and a
     * Function0 for kind 2.
     */
    public final Object onValueChange;
    public final Object state;
    /**
     * First argument of each call: a String for kinds 0, 3 and 4, a ContentItem for kind 2 and
     * SubtitleStyleSettings for kind 1.
     */
    public final Object target;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts the slots back to exactly the types its own constructor stored, so the
        // casts hold for every instance built through these constructors.
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Number) obj2).intValue();
                int i = g1.h_2.M(449);
                RecommendationRow.Item((String) this.target, (i2.a_2) this.state, this.enabled, this.onClick, (Function0) this.onDismiss, (b2.z_2) this.onValueChange, (w1.q_2) this.onSelect, composer, i, this.changedFlags);
                return Unit.INSTANCE;
            case 1:
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                int i2 = g1.h_2.M(1);
                SubtitleFocusKt.SubtitleStylePanel((SubtitleStyleSettings) this.target, this.changedFlags, (g0.f0_2) this.state, this.onClick, (Map) this.onDismiss, (Function1) this.onValueChange, (Function1) this.onSelect, this.enabled, composer2, i2);
                return Unit.INSTANCE;
            case 2:
                g1.n_2 composer3 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                int i3 = g1.h_2.M(this.changedFlags | 1);
                Function0 function0 = (Function0) this.onDismiss;
                ContinueWatchingKt.RemoveDialog((ContentItem) this.target, this.onClick, function0, (Function0) this.state, (Function0) this.onValueChange, this.enabled, (Function0) this.onSelect, composer3, i3);
                return Unit.INSTANCE;
            case 3:
                g1.n_2 composer4 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                int i4 = g1.h_2.M(this.changedFlags | 1);
                SidebarKt2.ProfileHeader((String) this.target, (String) this.state, (String) this.onDismiss, this.enabled, (Function1) this.onValueChange, (w1.q_2) this.onSelect, this.onClick, composer4, i4);
                return Unit.INSTANCE;
            default:
                g1.n_2 composer5 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                int i5 = g1.h_2.M(this.changedFlags | 1);
                RetryHelper.RetryPanel((String) this.target, (String) this.state, (String) this.onValueChange, this.enabled, (String) this.onSelect, this.onClick, (Function0) this.onDismiss, composer5, i5);
                return Unit.INSTANCE;
        }
    }

    public DeferredScreenContent(String str, i2.a_2 icon, boolean enabled, Function0 function0, Function0 function02, b2.z_2 focusRequester, w1.q_2 modifier, int defaultFlags, int changedFlags) {
        this.kind = 0;
        this.target = str;
        this.state = icon;
        this.enabled = enabled;
        this.onClick = function0;
        this.onDismiss = function02;
        this.onValueChange = focusRequester;
        this.onSelect = modifier;
        this.changedFlags = changedFlags;
    }

    public DeferredScreenContent(String str, String str2, String str3, boolean enabled, String str4, Function0 function0, Function0 function02, int changedFlags) {
        this.kind = 4;
        this.target = str;
        this.state = str2;
        this.onValueChange = str3;
        this.enabled = enabled;
        this.onSelect = str4;
        this.onClick = function0;
        this.onDismiss = function02;
        this.changedFlags = changedFlags;
    }

    public DeferredScreenContent(String str, String str2, String str3, boolean enabled, Function1 function1, w1.q_2 modifier, Function0 function0, int changedFlags) {
        this.kind = 3;
        this.target = str;
        this.state = str2;
        this.onDismiss = str3;
        this.enabled = enabled;
        this.onValueChange = function1;
        this.onSelect = modifier;
        this.onClick = function0;
        this.changedFlags = changedFlags;
    }

    public DeferredScreenContent(ContentItem contentItem, Function0 function0, Function0 function02, Function0 function03, Function0 function04, boolean enabled, Function0 function05, int changedFlags) {
        this.kind = 2;
        this.target = contentItem;
        this.onClick = function0;
        this.onDismiss = function02;
        this.state = function03;
        this.onValueChange = function04;
        this.enabled = enabled;
        this.onSelect = function05;
        this.changedFlags = changedFlags;
    }

    /**
     * Unlike the other constructors, changedFlags here becomes the panel's second argument, and
     * invoke gives g1.h_2.M the constant 1 rather than a value derived from it.
     */
    public DeferredScreenContent(SubtitleStyleSettings subtitleStyleSettings, int changedFlags, g0.f0_2 lazyListState, Function0 function0, Map map, Function1 function1, Function1 function12, boolean enabled, int defaultFlags) {
        this.kind = 1;
        this.target = subtitleStyleSettings;
        this.changedFlags = changedFlags;
        this.state = lazyListState;
        this.onClick = function0;
        this.onDismiss = map;
        this.onValueChange = function1;
        this.onSelect = function12;
        this.enabled = enabled;
    }
}
