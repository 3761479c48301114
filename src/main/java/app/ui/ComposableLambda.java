package app.ui;

import app.ui4.CardRenderers;
import g1.h_2;
import g1.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import w1.q_2;

/**
 * One class for two call sites. Mode 0 draws a settings row from two strings, and mode 1 draws a
 * continue-watching container.
 */
public final class ComposableLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final long color;public final int flags;
    public final int mode;


    /**
     * The first argument is not kept. flags goes to SettingsRow unchanged as its last argument.
     */
    public ComposableLambda(int unused, int flags, long color, String title, String subtitle) {
        mode = 0;
        this.first = title;
        this.second = subtitle;
        this.color = color;
        this.flags = flags;
    }

    public ComposableLambda(q_2 target, long containerColor, Function1 content, int changed) {
        mode = 1;
        this.first = target;
        this.color = containerColor;
        this.second = content;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // first and second hold different types in each mode, so a mode that does not match its
        // constructor fails on the casts.
        switch (this.mode) {
            case 0:
                String title = (String) this.first;
                String subtitle = (String) this.second;
                n_2 composer = (n_2) obj;
                ((Number) obj2).intValue();
                int force = h_2.M(1);
                SettingsScreensKt.SettingsRow(title, subtitle, this.color, composer, force, this.flags);
                return Unit.INSTANCE;
            default:
                q_2 target = (q_2) this.first;
                Function1 content = (Function1) this.second;
                n_2 composer2 = (n_2) obj;
                ((Number) obj2).intValue();
                // Only mode 1 combines its captured value with 1 before h_2.M.
                int force2 = h_2.M(this.flags | 1);
                CardRenderers.ContinueWatchingContainer(target, this.color, content, composer2, force2);
                return Unit.INSTANCE;
        }
    }
}
