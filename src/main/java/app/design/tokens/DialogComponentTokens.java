/*
 * Immutable holder for four dialog measurements: maximum width, content padding, corner radius and
 * spacing between actions. ComponentDefaults builds two instances, one 720 wide and one 420 wide.
 * Equality, hashing and the text form cover all four fields in the same order.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.util.StringUtils;
import t3.f_2;

public final class DialogComponentTokens {
    public final float maxWidth;
    public final float contentPadding;
    public final float cornerRadius;
    public final float actionSpacing;

    public DialogComponentTokens(float maxWidth, float contentPadding, float cornerRadius, float actionSpacing) {
        this.maxWidth = maxWidth;
        this.contentPadding = contentPadding;
        this.cornerRadius = cornerRadius;
        this.actionSpacing = actionSpacing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogComponentTokens)) {
            return false;
        }
        DialogComponentTokens dialogComponentTokens = (DialogComponentTokens)obj;
        // Fields are checked with f_2.c from maxWidth to actionSpacing, and the first mismatch
        // ends the comparison.
        if ((f_2.c(this.maxWidth, dialogComponentTokens.maxWidth) && f_2.c(this.contentPadding, dialogComponentTokens.contentPadding)) && f_2.c(this.cornerRadius, dialogComponentTokens.cornerRadius)) {
            return f_2.c(this.actionSpacing, dialogComponentTokens.actionSpacing);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from maxWidth's hash times 31, passes contentPadding and cornerRadius through
        // StringUtils.hashFloat with 31, and adds actionSpacing's hash last.
        return Float.hashCode(this.actionSpacing) + StringUtils.hashFloat(this.cornerRadius, StringUtils.hashFloat(this.contentPadding, Float.hashCode(this.maxWidth) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String maxWidth = f_2.d(this.maxWidth);
        String contentPadding = f_2.d(this.contentPadding);
        String cornerRadius = f_2.d(this.cornerRadius);
        String actionSpacing = f_2.d(this.actionSpacing);
        // Each label after the first is passed together with the previous value, so the builder
        // receives name and value pairs in field order, ending with the closing parenthesis.
        StringBuilder stringBuilder = MessageBuilders.buildFive("SysalinDialogComponentTokens(maxWidth=", maxWidth, ", contentPadding=", contentPadding, ", cornerRadius=");
        return MessageBuilders.appendFourAndBuild(stringBuilder, cornerRadius, ", actionSpacing=", actionSpacing, ")");
    }
}
