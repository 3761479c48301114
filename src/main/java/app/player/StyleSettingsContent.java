/*
 * Renders one row of the subtitle style editor from a SubtitleStyleSettings snapshot, a map of
 * focus entries keyed by tag strings, and callbacks. Each call first tests the incoming integer
 * through composerImpl.U; if that fails, it calls X and returns without building anything.
 * Otherwise each callback the row needs is taken from R and reused, unless a d, f or e check on
 * its captured values returns true or R returned the value held as empty. In that case a new
 * callback is built and handed to o0. Stepper rows then go to CatalogItemRow.stepperRow, toggles
 * to toggleRow and colour pickers to colorRow.
 */
package app.player;

import java.util.List;
import java.util.Map;

import app.coroutines.MessageBuilders;
import app.design.tokens.LayoutTokens;
import app.dispatch2.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

// Renders one subtitle style row; the mode selects opacity, offset, bold, outline, font size or text color.
public final class StyleSettingsContent implements Function2 {

    /**
     * Fixed per instance: 0 to 4 select the specific rows, and every other value renders the text
     * colour row.
     */
    public final int mode;
    public final com.sysalin.tv.data.local.SubtitleStyleSettings settings;
    public final Function0 onReset;
    /**
     * Values are read by tag strings such as "opacity_decrease" and cast to b2.z_2, while the
     * colour rows receive the map itself.
     */
    public final Map labels;
    public final Function1 onValueChange;
    public final Function1 onSelect;

    public StyleSettingsContent(com.sysalin.tv.data.local.SubtitleStyleSettings settings, Function0 onReset,
                                Map labels, Function1 onValueChange, Function1 onSelect, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.onReset = onReset;
        this.labels = labels;
        this.onValueChange = onValueChange;
        this.onSelect = onSelect;
    }

    /**
     * Stores the same fields as the constructor above; only the order of onValueChange and onReset
     * among the parameters differs.
     */
    public StyleSettingsContent(com.sysalin.tv.data.local.SubtitleStyleSettings settings, Function1 onValueChange,
                                Function0 onReset, Map labels, Function1 onSelect, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.onValueChange = onValueChange;
        this.onReset = onReset;
        this.labels = labels;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Function1 onValueChange = this.onValueChange;
        Function1 onSelect = this.onSelect;
        Map labels = this.labels;
        g1.d_2 empty = g1.m_2.a;
        com.sysalin.tv.data.local.SubtitleStyleSettings settings = this.settings;
        g1.n_2 composer = (g1.n_2) p1;
        int changed = (Integer) p2;
        // A flag word whose low two bits are 2, such as 2 or 6, makes shouldRun false.
        boolean shouldRun = (changed & 3) != 2;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (!composerImpl.U(changed & 1, shouldRun)) {
            composerImpl.X();
            return Unit.INSTANCE;
        }
        switch (this.mode) {
            case 0: {
                long color = d2.h0_2.c(settings.textColor);
                // The float from d2.a0_2.c for the text colour is scaled by 100, rounded and
                // clamped to 0..100. For example, 0.5 gives 50 and the label "50%", while 1.02
                // gives 102, which is clamped to 100.
                int percent = RangesKt.coerceIn(MathKt.roundToInt(d2.a0_2.c(color) * 100.0F), 0, 100);
                String label = MessageBuilders.concatIntString(percent, "%");
                // The checks are joined with | rather than ||, so d, f and e are all called each
                // time, even once one of them returns true.
                boolean invalid = composerImpl.d(percent) | composerImpl.f(onValueChange) | composerImpl.e(color);
                Object decrease = composerImpl.R();
                if (invalid || decrease == empty) {
                    // VolumeStepTask gets the same percent, callback and colour for both buttons.
                    // The last argument, 0 here and 1 below, is the only difference.
                    VolumeStepTask volumeStepTask = new VolumeStepTask(percent, onValueChange, color, 0);
                    composerImpl.o0(volumeStepTask);
                    decrease = volumeStepTask;
                }
                Function0 onDecrease = (Function0) decrease;
                boolean invalid2 = composerImpl.d(percent) | composerImpl.f(onValueChange) | composerImpl.e(color);
                Object increase = composerImpl.R();
                if (invalid2 || increase == empty) {
                    VolumeStepTask volumeStepTask2 = new VolumeStepTask(percent, onValueChange, color, 1);
                    composerImpl.o0(volumeStepTask2);
                    increase = volumeStepTask2;
                }
                Function0 onIncrease = (Function0) increase;
                b2.z_2 decreaseFocus = (b2.z_2) labels.get("opacity_decrease");
                b2.z_2 increaseFocus = (b2.z_2) labels.get("opacity_increase");
                // The tag strings passed here match the map keys used for the focus entries. 0.0F
                // and 113246208 are the same in all three stepper modes.
                CatalogItemRow.stepperRow(label, onDecrease, onIncrease, 0.0F, this.onReset, decreaseFocus, increaseFocus,
                        "opacity_decrease", "opacity_increase", onSelect, composer, 113246208);
                break;
            }
            case 1: {
                // Offset shows the bare number with no unit, unlike the percent labels of modes 0
                // and 4.
                String label = String.valueOf(settings.verticalOffset);
                boolean invalid = composerImpl.f(onValueChange) | composerImpl.f(settings);
                Object decrease = composerImpl.R();
                if (invalid || decrease == empty) {
                    // SubtitleSettingsAction codes in this class are 2 and 3 for offset, 0 and 1
                    // for font size, 5 for bold and 4 for outline.
                    decrease = new SubtitleSettingsAction(onValueChange, settings, 2);
                    composerImpl.o0(decrease);
                }
                Function0 onDecrease = (Function0) decrease;
                boolean invalid2 = composerImpl.f(onValueChange) | composerImpl.f(settings);
                Object increase = composerImpl.R();
                if (invalid2 || increase == empty) {
                    increase = new SubtitleSettingsAction(onValueChange, settings, 3);
                    composerImpl.o0(increase);
                }
                Function0 onIncrease = (Function0) increase;
                b2.z_2 decreaseFocus = (b2.z_2) labels.get("offset_decrease");
                b2.z_2 increaseFocus = (b2.z_2) labels.get("offset_increase");
                CatalogItemRow.stepperRow(label, onDecrease, onIncrease, 0.0F, this.onReset, decreaseFocus, increaseFocus,
                        "offset_decrease", "offset_increase", onSelect, composer, 113246208);
                break;
            }
            case 2: {
                // The label is the subtitle_style_on or subtitle_style_off string, chosen by
                // settings.bold.
                String bold = settings.bold
                        ? StringResources.stringResource(composerImpl, -1504438478, com.sysalin.livetv.R.string.subtitle_style_on, composer, false)
                        : StringResources.stringResource(composerImpl, -1504436941, com.sysalin.livetv.R.string.subtitle_style_off, composer, false);
                boolean checked = settings.bold;
                b2.z_2 focus = (b2.z_2) labels.get("bold");
                boolean invalid = composerImpl.f(onSelect) | composerImpl.f(settings);
                Object toggle = composerImpl.R();
                if (invalid || toggle == empty) {
                    // In the toggle rows the action wraps onSelect, while onValueChange goes to
                    // toggleRow directly. In the stepper rows it is the other way round.
                    toggle = new SubtitleSettingsAction(onSelect, settings, 5);
                    composerImpl.o0(toggle);
                }
                Function0 onToggle = (Function0) toggle;
                CatalogItemRow.toggleRow(bold, checked, this.onReset, focus, "bold", onValueChange, onToggle, composer, 24576);
                break;
            }
            case 3: {
                e0.a_2 start = e0.i_2.a;
                // Mode 3 puts the outline toggle and the outline colour row after this setup
                // sequence and ends with p(true). Both row calls stay between them, with the
                // toggle first.
                e0.a0_2 measurePolicy = e0.y_2.a(e0.i_2.g(LayoutTokens.defaults.spacing), w1.b_2.m, composer, 0);
                int keyHash = Long.hashCode(composerImpl.T);
                g1.y1_2 localMap = composerImpl.l();
                w1.q_2 modifier = w1.a_2.c(composer, w1.n_2.b);
                w2.j_2.b.getClass();
                w2.h_2 nodeFactory = w2.i_2.b;
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.r0();
                }
                g1.h_2.H(composer, measurePolicy, w2.i_2.f);
                g1.h_2.H(composer, localMap, w2.i_2.e);
                g1.h_2.H(composer, keyHash, w2.i_2.g);
                g1.h_2.C(composer, w2.i_2.h);
                g1.h_2.H(composer, modifier, w2.i_2.d);
                String outlineLabel = settings.outlineEnabled
                        ? StringResources.stringResource(composerImpl, 373573145, com.sysalin.livetv.R.string.subtitle_style_on, composer, false)
                        : StringResources.stringResource(composerImpl, 373574682, com.sysalin.livetv.R.string.subtitle_style_off, composer, false);
                boolean outlineEnabled = settings.outlineEnabled;
                b2.z_2 toggleFocus = (b2.z_2) labels.get("outline_toggle");
                boolean invalid = composerImpl.f(onSelect) | composerImpl.f(settings);
                Object toggle = composerImpl.R();
                if (invalid || toggle == empty) {
                    toggle = new SubtitleSettingsAction(onSelect, settings, 4);
                    composerImpl.o0(toggle);
                }
                Function0 onToggle = (Function0) toggle;
                Function0 onReset = this.onReset;
                CatalogItemRow.toggleRow(outlineLabel, outlineEnabled, onReset, toggleFocus, "outline_toggle", onValueChange, onToggle, composer, 24576);
                List outlineColors = CatalogItemRow.outlineColors;
                int outlineColor = settings.outlineColor;
                // The third argument to colorRow follows settings.outlineEnabled here, whereas the
                // text colour row always passes false.
                boolean colorEnabled = settings.outlineEnabled;
                boolean invalid2 = composerImpl.f(settings) | composerImpl.f(onSelect);
                Object colorSelect = composerImpl.R();
                if (invalid2 || colorSelect == empty) {
                    // ActionCallback3 with code 9 captures both settings and onSelect, which is
                    // why both are checked before it is reused.
                    colorSelect = new ActionCallback3(9, settings, onSelect, false);
                    composerImpl.o0(colorSelect);
                }
                // colorRow gets the whole labels map and the tag "outline_color" instead of
                // looked-up focus entries. Its trailing 0 differs from the 4 that the text colour
                // row passes.
                CatalogItemRow.colorRow(outlineColors, outlineColor, colorEnabled, onReset, labels, "outline_color", onValueChange,
                        (Function1) colorSelect, composer, 196614, 0);
                composerImpl.p(true);
                break;
            }
            case 4: {
                // The font size label appends a percent sign to settings.size, so 100 shows as
                // "100%".
                String label = MessageBuilders.concatIntString(settings.size, "%");
                boolean invalid = composerImpl.f(onValueChange) | composerImpl.f(settings);
                Object decrease = composerImpl.R();
                if (invalid || decrease == empty) {
                    decrease = new SubtitleSettingsAction(onValueChange, settings, 0);
                    composerImpl.o0(decrease);
                }
                Function0 onDecrease = (Function0) decrease;
                boolean invalid2 = composerImpl.f(onValueChange) | composerImpl.f(settings);
                Object increase = composerImpl.R();
                if (invalid2 || increase == empty) {
                    increase = new SubtitleSettingsAction(onValueChange, settings, 1);
                    composerImpl.o0(increase);
                }
                Function0 onIncrease = (Function0) increase;
                b2.z_2 decreaseFocus = (b2.z_2) labels.get("font_size_decrease");
                b2.z_2 increaseFocus = (b2.z_2) labels.get("font_size_increase");
                CatalogItemRow.stepperRow(label, onDecrease, onIncrease, 0.0F, this.onReset, decreaseFocus, increaseFocus,
                        "font_size_decrease", "font_size_increase", onSelect, composer, 113246208);
                break;
            }
            default: {
                List textColors = CatalogItemRow.textColors;
                int textColor = settings.textColor;
                // Only onSelect is checked because EventForwarder with code 5 captures onSelect
                // and nothing from settings.
                boolean invalid = composerImpl.f(onSelect);
                Object colorSelect = composerImpl.R();
                if (invalid || colorSelect == empty) {
                    colorSelect = new EventForwarder(5, onSelect);
                    composerImpl.o0(colorSelect);
                }
                Function1 onColorSelect = (Function1) colorSelect;
                // this.labels is the same map as the local labels used in the other modes.
                CatalogItemRow.colorRow(textColors, textColor, false, this.onReset, this.labels, "text_color", onValueChange,
                        onColorSelect, composer, 196614, 4);
                break;
            }
        }
        // Every mode reaches here through break and returns Unit, as the skip path does.
        return Unit.INSTANCE;
    }
}
