/*
 * Draws one row of a lazy list from a list of items, with kind choosing which item type and row
 * composable to use. Every branch casts the four invoke arguments to a scope, an index, a composer
 * and a change mask. It then folds checks on the scope and the index into the flags and either
 * draws the item or calls X. Branches 0 to 5 treat callback as a Function1. They wrap it with the
 * current item in a click object that is kept between calls until an input changes. The default
 * branch takes labels and click functions from Pairs and uses callback only for the first row.
 */
package app.ui3;

import app.collections.CollectionUi;
import app.collections.InvokeWithArgAction;
import app.collections.TmdbCollectionPreset;
import app.editor.EditorAction;
import app.livetv2.ChannelGroup;
import app.ui.SettingsComponentsKt;
import app.ui.StringCallbackRunner;

import g1.Composer;
import g1.ComposerImpl;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class SwitchableContentLambda implements Function4 {
    /**
     * Values 0 to 5 pick a specific item type; any other value falls to the default branch. kind
     * also fixes what callback must be: a Function1 for 0 to 5, and a b2.z_2 for the default.
     */
    public final int kind;
    public final List items;
    /**
     * Typed as Object because its real type depends on kind. A wrong pairing shows up only as a
     * ClassCastException inside invoke.
     */
    public final Object callback;

    public SwitchableContentLambda(List items, Object callback, int i) {
        this.kind = i;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        // The prologue is the same in every branch. Only the item type, the d0 key, the click
        // object and the row composable differ, so a change to the skip logic has to be made in
        // all seven.
        switch (this.kind) {
            case 0:
                {
                    g0.b_2 scope = (g0.b_2) o;
                    int index = ((Number) o1).intValue();
                    Composer composer = (Composer) o2;
                    int changed = ((Number) o3).intValue();
                    // The cast happens before the skip test, so a callback of the wrong type
                    // throws even when the row would have been skipped.
                    Function1 onItem = (Function1) this.callback;
                    int flags;
                    // Example: changed 0 with f(scope) true gives 4; d(index) false then adds 16,
                    // so flags is 20. 20 & 147 = 16, which is not 146, so the item is drawn.
                    if ((changed & 6) == 0) {
                        flags = (((ComposerImpl) composer).f(scope) ? 4 : 2) | changed;
                    } else {
                        flags = changed;
                    }
                    if ((changed & 48) == 0) {
                        flags |= ((ComposerImpl) composer).d(index) ? 32 : 16;
                    }
                    // Bits 1 and 128 of the test can only come from the caller's changed value,
                    // because neither check above sets them.
                    boolean shouldRun = (flags & 147) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.U(flags & 1, shouldRun)) {
                        // The index is not range-checked; an index past the end of items throws
                        // IndexOutOfBoundsException.
                        ChannelGroup group = (ChannelGroup) this.items.get(index);
                        composerImpl.d0(507293951);
                        String title = group.getTitle();
                        // The non-short-circuit | makes f run for both onItem and group even when
                        // the first call already returns true.
                        boolean invalid = composerImpl.f(onItem) | composerImpl.f(group);
                        // The value from R is kept unless one of the f calls returned true or the
                        // value is g1.m_2.a. In either of those cases a fresh ActionCallback2 with
                        // tag 16 is built and passed to o0.
                        Object onClick = composerImpl.R();
                        if (invalid || onClick == g1.m_2.a) {
                            onClick = new app.player.ActionCallback2(onItem, group, 16);
                            composerImpl.o0(onClick);
                        }
                        ContentStateUtils.LabelButton(title, null, (Function0) onClick, composer, 0, 2);
                        composerImpl.p(false);
                    } else {
                        // When U returns false the branch only calls X and draws nothing; Unit is
                        // returned either way.
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    g0.b_2 scope = (g0.b_2) o;
                    int index = ((Number) o1).intValue();
                    Composer composer = (Composer) o2;
                    int changed = ((Number) o3).intValue();
                    Function1 onItem = (Function1) this.callback;
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = (((ComposerImpl) composer).f(scope) ? 4 : 2) | changed;
                    } else {
                        flags = changed;
                    }
                    if ((changed & 48) == 0) {
                        flags |= ((ComposerImpl) composer).d(index) ? 32 : 16;
                    }
                    boolean shouldRun = (flags & 147) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.U(flags & 1, shouldRun)) {
                        // Items here are Pairs of a label and a value. Only the value and onItem
                        // take part in the f check, because the click object holds only those two.
                        Pair pair = (Pair) this.items.get(index);
                        composerImpl.d0(-765416114);
                        String label = (String) pair.component1();
                        String value = (String) pair.component2();
                        boolean invalid = composerImpl.f(onItem) | composerImpl.f(value);
                        Object onClick = composerImpl.R();
                        if (invalid || onClick == g1.m_2.a) {
                            // The click object carries the value string, tag 2 and the callback.
                            onClick = new StringCallbackRunner(value, 2, onItem);
                            composerImpl.o0(onClick);
                        }
                        // The two booleans are fixed at false for every option row; 48 is passed
                        // as the last argument.
                        CollectionUi.OptionItem(label, false, false, (Function0) onClick, composer, 48);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    g0.b_2 scope = (g0.b_2) o;
                    int index = ((Number) o1).intValue();
                    Composer composer = (Composer) o2;
                    int changed = ((Number) o3).intValue();
                    Function1 onItem = (Function1) this.callback;
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = (((ComposerImpl) composer).f(scope) ? 4 : 2) | changed;
                    } else {
                        flags = changed;
                    }
                    if ((changed & 48) == 0) {
                        flags |= ((ComposerImpl) composer).d(index) ? 32 : 16;
                    }
                    boolean shouldRun = (flags & 147) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.U(flags & 1, shouldRun)) {
                        // A preset row shows its title plus a source label worked out with the
                        // composer by CollectionUi.sourceLabel.
                        TmdbCollectionPreset preset = (TmdbCollectionPreset) this.items.get(index);
                        composerImpl.d0(-1108606708);
                        String title = preset.getTitle();
                        String sourceLabel = CollectionUi.sourceLabel(preset.getSource(), composer);
                        // The click object is rebuilt when f reports either onItem or the whole
                        // preset.
                        boolean invalid = composerImpl.f(onItem) | composerImpl.f(preset);
                        Object onClick = composerImpl.R();
                        if (invalid || onClick == g1.m_2.a) {
                            // Tag 26 distinguishes this ActionCallback2 from the tag 16 used for
                            // groups in branch 0.
                            onClick = new app.player.ActionCallback2(onItem, preset, 26);
                            composerImpl.o0(onClick);
                        }
                        CollectionUi.PresetItem(title, sourceLabel, (Function0) onClick, composer, 0);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    g0.b_2 scope = (g0.b_2) o;
                    int index = ((Number) o1).intValue();
                    Composer composer = (Composer) o2;
                    int changed = ((Number) o3).intValue();
                    Function1 onItem = (Function1) this.callback;
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = (((ComposerImpl) composer).f(scope) ? 4 : 2) | changed;
                    } else {
                        flags = changed;
                    }
                    if ((changed & 48) == 0) {
                        flags |= ((ComposerImpl) composer).d(index) ? 32 : 16;
                    }
                    boolean shouldRun = (flags & 147) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.U(flags & 1, shouldRun)) {
                        // Branches 3, 4 and 5 are alike: each draws an EditorAction with
                        // EditorActionItem. Only the d0 key and the tag given to
                        // InvokeWithArgAction differ, 2 here.
                        EditorAction action = (EditorAction) this.items.get(index);
                        composerImpl.d0(-1640672877);
                        boolean invalid = composerImpl.f(onItem) | composerImpl.f(action);
                        Object onClick = composerImpl.R();
                        if (invalid || onClick == g1.m_2.a) {
                            onClick = new InvokeWithArgAction(onItem, action, 2);
                            composerImpl.o0(onClick);
                        }
                        CollectionUi.EditorActionItem(action, (Function0) onClick, composer, 0);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    g0.b_2 scope = (g0.b_2) o;
                    int index = ((Number) o1).intValue();
                    Composer composer = (Composer) o2;
                    int changed = ((Number) o3).intValue();
                    Function1 onItem = (Function1) this.callback;
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = (((ComposerImpl) composer).f(scope) ? 4 : 2) | changed;
                    } else {
                        flags = changed;
                    }
                    if ((changed & 48) == 0) {
                        flags |= ((ComposerImpl) composer).d(index) ? 32 : 16;
                    }
                    boolean shouldRun = (flags & 147) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.U(flags & 1, shouldRun)) {
                        EditorAction action = (EditorAction) this.items.get(index);
                        composerImpl.d0(-1449114725);
                        boolean invalid = composerImpl.f(onItem) | composerImpl.f(action);
                        Object onClick = composerImpl.R();
                        if (invalid || onClick == g1.m_2.a) {
                            // Tag 0 for this branch, so the same action in branch 3 or 5 builds a
                            // click object with a different tag.
                            onClick = new InvokeWithArgAction(onItem, action, 0);
                            composerImpl.o0(onClick);
                        }
                        CollectionUi.EditorActionItem(action, (Function0) onClick, composer, 0);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    g0.b_2 scope = (g0.b_2) o;
                    int index = ((Number) o1).intValue();
                    Composer composer = (Composer) o2;
                    int changed = ((Number) o3).intValue();
                    Function1 onItem = (Function1) this.callback;
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = (((ComposerImpl) composer).f(scope) ? 4 : 2) | changed;
                    } else {
                        flags = changed;
                    }
                    if ((changed & 48) == 0) {
                        flags |= ((ComposerImpl) composer).d(index) ? 32 : 16;
                    }
                    boolean shouldRun = (flags & 147) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.U(flags & 1, shouldRun)) {
                        EditorAction action = (EditorAction) this.items.get(index);
                        composerImpl.d0(1836399058);
                        boolean invalid = composerImpl.f(onItem) | composerImpl.f(action);
                        Object onClick = composerImpl.R();
                        if (invalid || onClick == g1.m_2.a) {
                            // Tag 1 for this branch.
                            onClick = new InvokeWithArgAction(onItem, action, 1);
                            composerImpl.o0(onClick);
                        }
                        CollectionUi.EditorActionItem(action, (Function0) onClick, composer, 0);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // No Function1 is read here; each Pair supplies its own label and click
                    // function.
                    g0.b_2 scope = (g0.b_2) o;
                    int index = ((Number) o1).intValue();
                    Composer composer = (Composer) o2;
                    int changed = ((Number) o3).intValue();
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = (((ComposerImpl) composer).f(scope) ? 4 : 2) | changed;
                    } else {
                        flags = changed;
                    }
                    if ((changed & 48) == 0) {
                        flags |= ((ComposerImpl) composer).d(index) ? 32 : 16;
                    }
                    boolean shouldRun = (flags & 147) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.U(flags & 1, shouldRun)) {
                        Pair pair = (Pair) this.items.get(index);
                        composerImpl.d0(860671204);
                        String label = (String) pair.component1();
                        // component2 is cast straight to Function0, so a Pair whose second element
                        // has another type throws here.
                        Function0 onClick = (Function0) pair.component2();
                        // base is the modifier for every row except index 0, where b2.d_2.d wraps
                        // it with callback cast to b2.z_2. That cast runs only for the first row,
                        // so a wrong callback type fails only when index 0 is drawn.
                        w1.q_2 base = w1.n_2.b;
                        // The first entry gets the focus requester
                        SettingsComponentsKt.SettingsClickableItem(label, null, null, onClick,
                                (com.ui.layout.Modifier2) (index == 0 ? b2.d_2.d(base, (b2.z_2) this.callback) : base), null, false, null, null,
                                0L, null, null, 0.0F, 0L, (com.ui.runtime.UiComposer) composer, 48, 0, 16356);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
