/*
 * Acts as a Kotlin two-argument function that captures the arguments of one of five UI calls and
 * replays them when invoked with a composer object and an Integer. Each constructor fixes kind at
 * 0 to 4 and spreads its arguments over the same six Object slots in its own order. What primary,
 * title, items, extra, onChange and onDismiss hold therefore depends on kind, and each invoke
 * branch must cast the slots exactly as its constructor filled them. On every branch the stored
 * flags leave with bit 0 set and pass through g1.h_2.M.
 */
package app.ui;

import java.util.List;
import java.util.Set;

import app.util.DebridProvider;

import com.sysalin.tv.data.local.PlaybackSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RowItemRenderer implements Function2 {
    /**
     * Set only by the constructors, to 3, 0, 1, 2 and 4 in declaration order. Kind 4 has no case
     * of its own and is served by the default branch.
     */
    public final int kind;
    /**
     * Typed Object because its content changes with kind: a PlaybackSettingType for 3, a
     * DebridProvider for 0, a List for 1, a String for 2 and a td.a_2 for 4.
     */
    public final Object primary;
    public final Object title;
    public final Object items;
    public final Object extra;
    public final Object onChange;
    public final Object onDismiss;
    /**
     * Sent back on each invoke with bit 0 forced on before g1.h_2.M is applied. For example, a
     * stored 6 leaves as 7 and a stored 7 stays 7.
     */
    public final int flags;

    /**
     * Kind 3 keeps the settings object in title and the setting type in primary, and case 3 of
     * invoke reads them from those same slots.
     */
    public RowItemRenderer(PlaybackSettingType includeDefault, PlaybackSettings settings, List drawables, List tab, Function1 onOptionSelected, Function0 onDismiss, int flags) {
        this.kind = 3;
        this.primary = includeDefault;
        this.title = settings;
        this.items = drawables;
        this.extra = tab;
        this.onChange = onOptionSelected;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    /**
     * Kind 0 stores onDismiss in the onDismiss slot and onBackView in extra. Case 0 passes them on
     * as its fifth and sixth arguments, in that order.
     */
    public RowItemRenderer(DebridProvider includeDefault, String provider, DebridSettingsViewModel apiKeyValidator, Function1 onFinished, Function0 onDismiss, Function0 onBackView, int flags) {
        this.kind = 0;
        this.primary = includeDefault;
        this.title = provider;
        this.items = apiKeyValidator;
        this.onChange = onFinished;
        this.onDismiss = onDismiss;
        this.extra = onBackView;
        this.flags = flags;
    }

    /**
     * Kind 1 puts the String in title and the first list in primary, and keeps the second
     * Function1 in extra, not in onChange.
     */
    public RowItemRenderer(String subtitle, List week, List customCalendar, Function1 onDurationChange, Function1 onModeChange, Function0 onDismiss, int flags) {
        this.kind = 1;
        this.title = subtitle;
        this.primary = week;
        this.items = customCalendar;
        this.onChange = onDurationChange;
        this.extra = onModeChange;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    /**
     * Kind 2 keeps the Set in extra and the Function0 in onDismiss, and case 2 hands that
     * Function0 over as its last callback.
     */
    public RowItemRenderer(String lastSmsSyncAtUtcMinus1s, String errorMessage, List i, Set pkgs, Function1 onPickerOpen, Function0 onSync, int flags) {
        this.kind = 2;
        this.title = lastSmsSyncAtUtcMinus1s;
        this.primary = errorMessage;
        this.items = i;
        this.extra = pkgs;
        this.onChange = onPickerOpen;
        this.onDismiss = onSync;
        this.flags = flags;
    }

    /**
     * Kind 4 stores a w1.q_2 in onChange and a kd.y_2 in onDismiss, so the slot names say nothing
     * about the types the slots hold.
     */
    public RowItemRenderer(String subtitle, td.a_2 accounts, h3.t0_2 validating, w1.q_2 itemCount, kd.y_2 error, g8.c_2 connected, int flags) {
        this.kind = 4;
        this.title = subtitle;
        this.primary = accounts;
        this.items = validating;
        this.onChange = itemCount;
        this.onDismiss = error;
        this.extra = connected;
        this.flags = flags;
    }

    // Re-invokes the composable for this kind with the stored arguments.
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // Every branch first casts the first argument to g1.n_2 and unboxes the second as Integer.
        // A wrong type throws ClassCastException before any call is made.
        switch (this.kind) {
            case 0: {
                g1.n_2 compose = (g1.n_2) composerArg;
                int v = ((Integer) changed).intValue();
                DebridProvider providerFinal = (DebridProvider) this.primary;
                String providerName = (String) this.title;
                DebridSettingsViewModel validatorPlaceHolder = (DebridSettingsViewModel) this.items;
                Function1 onAuthorized = (Function1) this.onChange;
                Function0 onPickTorBox = (Function0) this.onDismiss;
                Function0 onBackToList = (Function0) this.extra;
                int prevC = this.flags;
                DebridSettingsComposablesKt.showProviderConnectionItem(providerFinal, providerName, validatorPlaceHolder, onAuthorized, onPickTorBox, onBackToList, compose, g1.h_2.M(prevC | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                g1.n_2 compose = (g1.n_2) composerArg;
                int v = ((Integer) changed).intValue();
                String title = (String) this.title;
                List list = (List) this.primary;
                List customCalendarMonth = (List) this.items;
                Function1 onTitleChange = (Function1) this.onChange;
                Function1 discardRowsEditFn = (Function1) this.extra;
                Function0 onBackView = (Function0) this.onDismiss;
                int prevC = this.flags;
                // Arguments follow the call's order, not the slot order: the list from primary
                // comes before the list from items, and the Function1 from extra follows the one
                // from onChange.
                DebridSettingsComposablesKt.showMultiSelectPicker(title, list, customCalendarMonth, onTitleChange, discardRowsEditFn, onBackView, compose, g1.h_2.M(prevC | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                g1.n_2 compose = (g1.n_2) composerArg;
                int v = ((Integer) changed).intValue();
                String title = (String) this.title;
                String subtitle = (String) this.primary;
                List discardRowsEditFn = (List) this.items;
                Set uVal = (Set) this.extra;
                Function1 onTitleChange = (Function1) this.onChange;
                Function0 onBackView = (Function0) this.onDismiss;
                int prevC = this.flags;
                ContinueWatchingSection.showContinueWatchingSection(title, subtitle, discardRowsEditFn, uVal, onTitleChange, onBackView, compose, g1.h_2.M(prevC | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                g1.n_2 compose = (g1.n_2) composerArg;
                int v = ((Integer) changed).intValue();
                PlaybackSettingType includeDefault = (PlaybackSettingType) this.primary;
                PlaybackSettings settings = (PlaybackSettings) this.title;
                List options = (List) this.items;
                List tab = (List) this.extra;
                Function1 onOptionSelected = (Function1) this.onChange;
                Function0 onDismiss = (Function0) this.onDismiss;
                int flag = this.flags;
                // Forwards the setting type, the settings, the two lists and the two callbacks in
                // constructor order, because the kind 3 constructor filled the slots in that
                // order.
                ContinueWatchingSection.showContinueWatchingItems(includeDefault, settings, options, tab, onOptionSelected, onDismiss, compose, g1.h_2.M(flag | 1));
                return Unit.INSTANCE;
            }
            default: {
                g1.n_2 compose = (g1.n_2) composerArg;
                int v = ((Integer) changed).intValue();
                String title = (String) this.title;
                td.a_2 g2 = (td.a_2) this.primary;
                h3.t0_2 subtitle = (h3.t0_2) this.items;
                w1.q_2 uVal = (w1.q_2) this.onChange;
                kd.y_2 g3 = (kd.y_2) this.onDismiss;
                g8.c_2 szWeightFl = (g8.c_2) this.extra;
                int iU = this.flags;
                // Casts the slots to the types the kind 4 constructor stored, so any other kind
                // reaching this branch would fail at these casts.
                io.sentry.config.a_2.c(title, g2, subtitle, uVal, g3, szWeightFl, compose, g1.h_2.M(iU | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
