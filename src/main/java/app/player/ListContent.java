/*
 * Captures the arguments for one of two calls and replays it on invoke: kind 0 forwards to
 * ListKt.SelectableList, and kind 1 forwards to DebridSettingsComposablesKt.showApiKeyDialog.
 * Several fields are typed Object or Function and take different meanings per kind, so each branch
 * casts them back to what its constructor stored. For instance, items holds a List in kind 0 but a
 * String in kind 1.
 */
package app.player;

import java.util.List;
import java.util.Map;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContent implements Function2 {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final Object items;
    /**
     * A g0.f0_2 in kind 0 and a String in kind 1.
     */
    public final Object listState;
    /**
     * A Map in kind 0; in kind 1 it is the DebridSettingsViewModel that the dialog receives.
     */
    public final Object extra;
    public final Function firstCallback;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function secondCallback;
    /**
     * In kind 0 this is an ordinary argument of SelectableList, placed after subtitle. In kind 1
     * it is the flag value that gets bit 1 set before the dialog call.
     */
    public final int changed;

    public ListContent(List items, String title, g0.f0_2 listState, Map extra, String subtitle, int changed, Function0 onFirstAction, Function0 onSecondAction, Function1 firstCallback, Function1 secondCallback, int defaultFlags) {
        this.kind = 0;
        this.items = items;
        this.title = title;
        this.listState = listState;
        this.extra = extra;
        this.subtitle = subtitle;
        this.changed = changed;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
    }

    /**
     * Here firstCallback and secondCallback receive a Function2 and a Function0, unlike the two
     * Function1 values the list constructor stores. The kind 1 branch casts them accordingly.
     */
    public ListContent(String title, String subtitle, String items, String listState, app.ui.DebridSettingsViewModel apiKeyValidator, Function2 firstCallback, Function0 onFirstAction, Function0 onSecondAction, Function0 secondCallback, int changed) {
        this.kind = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.listState = listState;
        this.extra = apiKeyValidator;
        this.firstCallback = firstCallback;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.secondCallback = secondCallback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) composerArg;
                ((Number) changedArg).intValue();
                // Flags come from 1 alone, because changed is passed as a regular argument below
                // rather than merged in here.
                int updatedChanged = g1.h_2.M(1);
                ListKt.SelectableList((List) this.items, title, (g0.f0_2) this.listState, (Map) this.extra, this.subtitle, changed, onFirstAction, onSecondAction, (Function1) this.firstCallback, (Function1) this.secondCallback, composer, updatedChanged);
                return Unit.INSTANCE;
            default:
                g1.n_2 composer2 = (g1.n_2) composerArg;
                ((Number) changedArg).intValue();
                // For example, a stored changed of 8 becomes 9 here before M.
                int updatedChanged2 = g1.h_2.M(changed | 1);
                app.ui.DebridSettingsComposablesKt.showApiKeyDialog(title, this.subtitle, (String) this.items, (String) this.listState, (app.ui.DebridSettingsViewModel) this.extra, (Function2) this.firstCallback, onFirstAction, onSecondAction, (Function0) this.secondCallback, composer2, updatedChanged2);
                return Unit.INSTANCE;
        }
    }
}
