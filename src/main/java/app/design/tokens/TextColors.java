/*
 * Holds eight text colors, each a raw long: primary, secondary, tertiary, disabled, inverse,
 * on-accent, on-overlay and metadata. equals compares them in that order and hashCode folds them
 * in the same order. toString passes each color through a0_2.h and joins the results with their
 * names.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;
import d2.a0_2;
import kotlin.ULong;

public final class TextColors {
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long disabled;
    public final long inverse;
    public final long onAccent;
    public final long onOverlay;
    public final long metadata;

    public TextColors(long primary, long secondary, long tertiary, long disabled, long inverse, long onAccent, long onOverlay, long metadata) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.disabled = disabled;
        this.inverse = inverse;
        this.onAccent = onAccent;
        this.onOverlay = onOverlay;
        this.metadata = metadata;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TextColors)) {
            return false;
        }
        TextColors other = (TextColors)object;
        // Colors compare as exact long values, and the first differing field returns false, so
        // later fields are read only when all earlier ones match.
        if (this.primary != other.primary) {
            return false;
        }
        if (this.secondary != other.secondary) {
            return false;
        }
        if (this.tertiary != other.tertiary) {
            return false;
        }
        if (this.disabled != other.disabled) {
            return false;
        }
        if (this.inverse != other.inverse) {
            return false;
        }
        if (this.onAccent != other.onAccent) {
            return false;
        }
        if (this.onOverlay != other.onOverlay) {
            return false;
        }
        return this.metadata == other.metadata;
    }

    @Override
    public final int hashCode() {
        // primary's hash times 31 seeds the chain, secondary through onOverlay go to
        // StringUtils.hashLong with 31, and metadata's hash is added last. hashLong takes the
        // running value first and the field last, the reverse of hashFloat's argument order.
        return Long.hashCode(this.metadata) + StringUtils.hashLong(StringUtils.hashLong(StringUtils.hashLong(StringUtils.hashLong(StringUtils.hashLong(StringUtils.hashLong(Long.hashCode(this.primary) * 31, 31, this.secondary), 31, this.tertiary), 31, this.disabled), 31, this.inverse), 31, this.onAccent), 31, this.onOverlay);
    }

    @Override
    public final String toString() {
        String primary = a0_2.h(this.primary);
        String secondary = a0_2.h(this.secondary);
        String tertiary = a0_2.h(this.tertiary);
        String disabled = a0_2.h(this.disabled);
        String inverse = a0_2.h(this.inverse);
        String onAccent = a0_2.h(this.onAccent);
        String onOverlay = a0_2.h(this.onOverlay);
        String metadata = a0_2.h(this.metadata);
        // Four builder calls each end with the next field's label, so each value follows its own
        // name; metadata and the closing parenthesis come from the last call.
        StringBuilder builder = MessageBuilders.buildFive("SysalinTextColors(primary=", primary, ", secondary=", secondary, ", tertiary=");
        StringBuilderHelper.appendFour(builder, tertiary, ", disabled=", disabled, ", inverse=");
        StringBuilderHelper.appendFour(builder, inverse, ", onAccent=", onAccent, ", onOverlay=");
        return MessageBuilders.appendFourAndBuild(builder, onOverlay, ", metadata=", metadata, ")");
    }
}
