/*
 * Captures a long, a ReportState, two strings, a Function0 and a w1.q_2. invoke forwards them in
 * that order to PlayerErrorUi.showReportIssueStatus with the g1.n_2 argument and the flag
 * g1.h_2.M(1), then returns Unit.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsItemContent implements Function2 {
    /**
     * Passed unchanged as the first argument of showReportIssueStatus; nothing here checks its
     * range.
     */
    public final long durationMs;
    public final ReportState palette;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final w1.q_2 modifier;

    public SettingsItemContent(long durationMs, ReportState palette, String title, String subtitle, Function0 onClick, w1.q_2 modifier, int unused) {
        this.durationMs = durationMs;
        this.palette = palette;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object compositor, Object changed) {
        g1.n_2 composer = (g1.n_2) compositor;
        ((Integer) changed).intValue();
        // The caller's changed value is ignored for this flag.
        int changedFlags = g1.h_2.M(1);
        PlayerErrorUi.showReportIssueStatus(this.durationMs, this.palette, this.title, this.subtitle, this.onClick, this.modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
