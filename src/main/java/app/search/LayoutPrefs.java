/*
 * Immutable value holding five card-layout settings, with equality, hashing and text form all
 * built from the same fields in the same order.
 */
package app.search;

import app.playback.StringBuilderHelper;
import app.util.StringUtils;

public final class LayoutPrefs {

    public final int widthDp;

    public final boolean labelsEnabled;

    public final boolean addonNameEnabled;

    public final int heightDp;

    public final int cornerRadiusDp;

    public LayoutPrefs(int widthDp, boolean labelsEnabled, boolean addonNameEnabled, int heightDp, int cornerRadiusDp) {
        this.widthDp = widthDp;
        this.labelsEnabled = labelsEnabled;
        this.addonNameEnabled = addonNameEnabled;
        this.heightDp = heightDp;
        this.cornerRadiusDp = cornerRadiusDp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also makes equals return false for null.
        if (!(o instanceof LayoutPrefs)) {
            return false;
        }
        LayoutPrefs that = (LayoutPrefs) o;
        if ((this.widthDp == that.widthDp) && (this.labelsEnabled == that.labelsEnabled) && (this.addonNameEnabled == that.addonNameEnabled) && (this.heightDp == that.heightDp) && (this.cornerRadiusDp == that.cornerRadiusDp)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, widthDp first and cornerRadiusDp last, passing 31
        // as the multiplier at each step, so two instances that equals accepts get the same hash.
        return Integer.hashCode(this.cornerRadiusDp) + StringUtils.c(this.heightDp, StringUtils.f(StringUtils.f(Integer.hashCode(this.widthDp) * 31, 31, this.labelsEnabled), 31, this.addonNameEnabled), 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LayoutPrefs(widthDp=");
        builder.append(this.widthDp);
        builder.append(", labelsEnabled=");
        builder.append(this.labelsEnabled);
        builder.append(", addonNameEnabled=");
        // This helper receives addonNameEnabled, heightDp and the labels for the last two fields.
        // The next line's call receives cornerRadiusDp and the closing parenthesis.
        StringBuilderHelper.w(this.heightDp, ", heightDp=", ", cornerRadiusDp=", builder, this.addonNameEnabled);
        return g1.l1_2.m(builder, this.cornerRadiusDp, ")");
    }
}
