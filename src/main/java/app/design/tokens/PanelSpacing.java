/*
 * Immutable value holder for four panel spacing dimensions. Equality, hashing and text all walk
 * the fields in the order outer, inner, gap, compactGap.
 */
package app.design.tokens;

import unit.Dimensions;
import app.util.StringUtils;

public final class PanelSpacing {
    public final float outer;
    public final float inner;
    public final float gap;
    public final float compactGap;

    public PanelSpacing(float outer, float inner, float gap, float compactGap) {
        this.outer = outer;
        this.inner = inner;
        this.gap = gap;
        this.compactGap = compactGap;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PanelSpacing) {
                PanelSpacing panelSpacing = (PanelSpacing) other;
                // Fields are compared with Dimensions.areEqual rather than ==, and the first
                // mismatch returns false. An argument that is not a PanelSpacing, including null,
                // fails the instanceof test.
                if (!Dimensions.areEqual(this.outer, panelSpacing.outer) || !Dimensions.areEqual(this.inner, panelSpacing.inner) || !Dimensions.areEqual(this.gap, panelSpacing.gap) || !Dimensions.areEqual(this.compactGap, panelSpacing.compactGap)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with outer's hash times 31 and folds in inner and gap through hashFloat.
        // compactGap's hash is then added with no further multiply, so the fold follows field
        // order.
        int hash = Float.hashCode(this.outer) * 31;
        hash = StringUtils.hashFloat(this.inner, hash, 31);
        hash = StringUtils.hashFloat(this.gap, hash, 31);
        return Float.hashCode(this.compactGap) + hash;
    }

    @Override
    public final String toString() {
        String outerText = Dimensions.format(this.outer);
        String innerText = Dimensions.format(this.inner);
        String gapText = Dimensions.format(this.gap);
        String compactGapText = Dimensions.format(this.compactGap);
        // buildFive takes the prefix, the outer and inner values with their labels, and the ",
        // gap=" label. appendFourAndBuild then appends the last four pieces and returns the
        // string, for example SysalinPanelSpacing(outer=…, inner=…, gap=…, compactGap=…), with
        // each value from Dimensions.format.
        return app.coroutines.MessageBuilders.appendFourAndBuild(
            app.coroutines.MessageBuilders.buildFive(
                "SysalinPanelSpacing(outer=",
                outerText,
                ", inner=",
                innerText,
                ", gap="
            ),
            gapText,
            ", compactGap=",
            compactGapText,
            ")"
        );
    }
}
