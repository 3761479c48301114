/*
 * Composable content lambda that renders the subtitle style panel. Each call first asks the
 * composer whether to execute, given the incoming flags, and otherwise skips to the end of the
 * group. When it executes, it builds or reuses two remembered callbacks: a FocusResetAction over
 * the label, title, items and six states, and an ActionLambda2 over position and four other
 * states. Each callback is rebuilt only when one of its own inputs changed or nothing was
 * remembered yet. Both are then handed, with the remaining fields, to SubtitleStylePanel.
 */
package app.player;

import java.util.List;
import java.util.Map;

import app.lazylayout.LazyListState;
import app.runtime.Composer;
import app.runtime.ComposerEmpty;
import app.runtime.ComposerImpl;
import app.runtime.EmptyMarker;
import app.runtime.MutableState;
import com.sysalin.tv.data.local.SubtitleStyleSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SubtitleStylePanelContent implements Function2 {
    public final MutableState title;
    public final List items;
    public final String label;
    public final MutableState subtitle;
    public final MutableState artwork;
    public final MutableState duration;
    public final MutableState position;
    public final MutableState volume;
    public final MutableState speed;
    public final Map options;
    public final MutableState header;
    public final MutableState footer;
    public final MutableState badge;
    public final MutableState icon;
    public final Function1 onChange;
    public final boolean isEnabled;
    public final SubtitleStyleSettings event;
    public final int index;
    public final LazyListState state;

    public SubtitleStylePanelContent(SubtitleStyleSettings event, int index, LazyListState state, MutableState title, List items, String label, MutableState subtitle, MutableState artwork, MutableState duration, MutableState position, MutableState volume, MutableState speed, Map options, MutableState header, MutableState footer, MutableState badge, MutableState icon, Function1 onChange, boolean isEnabled) {
        this.event = event;
        this.index = index;
        this.state = state;
        this.title = title;
        this.items = items;
        this.label = label;
        this.subtitle = subtitle;
        this.artwork = artwork;
        this.duration = duration;
        this.position = position;
        this.volume = volume;
        this.speed = speed;
        this.options = options;
        this.header = header;
        this.footer = footer;
        this.badge = badge;
        this.icon = icon;
        this.onChange = onChange;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The second argument carries the flags. A low two-bit pattern of exactly 2 is the only
        // one treated as unchanged; 0, 1 or 3 set changed.
        int flags = (Integer) object2;
        boolean changed = (flags & 3) != 2;
        ComposerImpl composer = (ComposerImpl) object;
        if (composer.shouldExecute(flags & 1, changed)) {
            // Uses the non-short-circuit | so every changed call runs on every pass, keeping the
            // sequence of composer calls the same whatever the earlier results are.
            boolean resetInvalid = composer.changed(this.title)
                    | composer.changed(this.items)
                    | composer.changed(this.label)
                    | composer.changed(this.subtitle)
                    | composer.changed(this.artwork)
                    | composer.changed(this.duration)
                    | composer.changed(this.position)
                    | composer.changed(this.volume)
                    | composer.changed(this.speed);
            // Reads the next remembered slot. EMPTY means nothing has been stored there yet, as on
            // a first composition.
            Object reset_focus = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.EMPTY;
            if (resetInvalid || reset_focus == empty) {
                // Built from the current field values and stored, so later passes reuse the same
                // instance until one of the nine inputs changes.
                reset_focus = new FocusResetAction(this.label, (g1.i1_2) this.title, this.items, (g1.i1_2) this.subtitle, (g1.i1_2) this.artwork, (g1.i1_2) this.duration, (g1.i1_2) this.position, (g1.i1_2) this.volume, (g1.i1_2) this.speed);
                composer.updateRememberedValue(reset_focus);
            }
            // position takes part in both checks, so a change to it rebuilds both remembered
            // callbacks.
            boolean actionInvalid = composer.changed(this.position)
                    | composer.changed(this.header)
                    | composer.changed(this.footer)
                    | composer.changed(this.badge)
                    | composer.changed(this.icon);
            Object action_lambda2 = composer.rememberedValue();
            if (actionInvalid || action_lambda2 == empty) {
                action_lambda2 = new ActionLambda2(this.position, this.header, this.footer, this.badge, this.icon, 0);
                composer.updateRememberedValue(action_lambda2);
            }
            // The two remembered objects are passed on as Function0 and Function1. The composer
            // itself is also passed on, so the panel composes inside this same group.
            SubtitleFocusKt.SubtitleStylePanel(this.event, this.index, this.state, (Function0)reset_focus, this.options, (Function1)action_lambda2, this.onChange, this.isEnabled, (Composer)object, 0);
        } else {
            // Not executing keeps the output of the previous composition for this group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
