/*
 * Stores up to three untyped arguments plus changed and flags. On invoke it casts them to the
 * types that kind needs and passes them, with the first invoke argument cast to g1.n_2, to one of
 * eight targets. Each specialised constructor fixes kind and puts its arguments in the slots that
 * case reads, so a constructor and its case must be changed together. With the general constructor
 * the caller must match slot types to kind, or invoke throws ClassCastException.
 */
package app.ui;

import app.collections.CollectionUi;
import app.ui3.ChannelComposables;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable content lambda; kind selects which composable is invoked.
public final class ContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;
    public final int flags;

    /**
     * Fixes kind 6. The String goes in second and the Function0 in first, which is where case 6
     * reads them.
     */
    public ContentLambda(int changed, int flags, String second, Function0 first, w1.q_2 third) {
        this.kind = 6;
        this.second = second;
        this.third = third;
        this.first = first;
        this.changed = changed;
        this.flags = flags;
    }

    /**
     * Kinds 0, 2, 3 and 5, and any value above 6 or below 0, can only be built here, and the slot
     * types must suit the chosen case.
     */
    public ContentLambda(int changed, int flags, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.flags = flags;
    }

    /**
     * Fixes kind 1. For this kind changed is a plain value passed straight to
     * ContinueWatchingRows, and flags is the value that gets bit 0 set.
     */
    public ContentLambda(String first, int changed, List second, Function1 third, int flags) {
        this.kind = 1;
        this.first = first;
        this.changed = changed;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Fixes kind 4 and puts the b2.z_2 in third and the modifier in second, matching the slots
     * case 4 reads.
     */
    public ContentLambda(int changed, int flags, Function1 first, b2.z_2 third, w1.q_2 second, int bits) {
        this.kind = 4;
        this.changed = changed;
        this.flags = flags;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Every case first requires o1 to be an Integer, and kinds outside 0 to 6 fall to the
        // default branch.
        switch (this.kind) {
            case 0: {
                Function0 first = (Function0) this.first;
                Function0 second = (Function0) this.second;
                b2.z_2 third = (b2.z_2) this.third;
                ((Integer) o1).intValue();
                BlurParams.AboutSection(first, second, third, (g1.n_2) o, g1.h_2.M(this.changed | 1), this.flags);
                return Unit.INSTANCE;
            }
            case 1: {
                String title = (String) this.first;
                List items = (List) this.second;
                Function1 onSelect = (Function1) this.third;
                ((Integer) o1).intValue();
                // Example: flags 2 becomes 3 before g1.h_2.M, and changed goes through untouched
                // as the second argument.
                int bits = g1.h_2.M(this.flags | 1);
                ContinueWatchingSection.ContinueWatchingRows(title, this.changed, items, onSelect, (g1.n_2) o, bits);
                return Unit.INSTANCE;
            }
            case 2: {
                String title = (String) this.first;
                String subtitle = (String) this.second;
                w1.q_2 modifier = (w1.q_2) this.third;
                ((Integer) o1).intValue();
                int bits = g1.h_2.M(this.changed | 1);
                // SettingsSectionHeader takes bits and flags ahead of the other arguments, unlike
                // the other targets.
                SettingsComponentsKt.SettingsSectionHeader(bits, this.flags, (g1.n_2) o, title, subtitle, modifier);
                return Unit.INSTANCE;
            }
            case 3: {
                String description = (String) this.first;
                w1.q_2 modifier = (w1.q_2) this.second;
                NotificationKind content = (NotificationKind) this.third;
                ((Integer) o1).intValue();
                int bits = g1.h_2.M(this.changed | 1);
                SettingsComponents.infoText(description, modifier, content, (g1.n_2) o, bits, this.flags);
                return Unit.INSTANCE;
            }
            case 4: {
                Function1 onSelect = (Function1) this.first;
                b2.z_2 focus = (b2.z_2) this.third;
                ((Integer) o1).intValue();
                w1.q_2 modifier = (w1.q_2) this.second;
                // Here the bits come from a fixed constant rather than from changed, and changed
                // and flags are passed raw as ColorPicker's first two arguments.
                int bits = g1.h_2.M(3073);
                ColorPickerKt.ColorPicker(this.changed, this.flags, onSelect, focus, modifier, (g1.n_2) o, bits);
                return Unit.INSTANCE;
            }
            case 5: {
                String text = (String) this.first;
                w1.q_2 modifier = (w1.q_2) this.second;
                h3.t0_2 style = (h3.t0_2) this.third;
                ((Integer) o1).intValue();
                int bits = g1.h_2.M(this.changed | 1);
                // Text, modifier and style are passed with the same bit handling as the other
                // cases.
                io.sentry.config.a_2.d(text, modifier, style, (g1.n_2) o, bits, this.flags);
                return Unit.INSTANCE;
            }
            case 6: {
                String text = (String) this.second;
                w1.q_2 modifier = (w1.q_2) this.third;
                Function0 onClick = (Function0) this.first;
                ((Integer) o1).intValue();
                int bits = g1.h_2.M(this.changed | 1);
                ChannelComposables.LabelButton(text, modifier, onClick, (g1.n_2) o, bits, this.flags);
                return Unit.INSTANCE;
            }
            // Reached for kind 7 and above and for negative kinds, and the third slot must hold a
            // Function2.
            default: {
                Function0 onClick = (Function0) this.first;
                w1.q_2 modifier = (w1.q_2) this.second;
                Function2 content = (Function2) this.third;
                ((Integer) o1).intValue();
                int bits = g1.h_2.M(this.changed | 1);
                CollectionUi.CollectionRow(onClick, modifier, content, (g1.n_2) o, bits, this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
