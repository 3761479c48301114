/*
 * A settings event carrying a delay in seconds, compared and hashed by that value alone.
 */
package app.ui;

import com.ui.runtime.StringFormatter;

public final class SetBackdropExpandDelayAction extends DetailSettingAction {
    public final int seconds;

    public SetBackdropExpandDelayAction(int seconds) {
        this.seconds = seconds;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetBackdropExpandDelayAction)) return false;

        SetBackdropExpandDelayAction castedOther = (SetBackdropExpandDelayAction) other;
        return this.seconds == castedOther.seconds;
    }

    public int hashCode() {
        return Integer.hashCode(this.seconds);
    }

    public String toString() {
        // The printed name comes from the prefix string and differs from the class name; the value
        // is passed before the prefix and suffix.
        return StringFormatter.format(this.seconds, "SetFocusedPosterBackdropExpandDelaySeconds(seconds=", ")");
    }
}
