package app.alignment;

import g1.l1_2;

/**
 * Immutable pair of reference and target cue counts, compared and hashed by value.
 */
public final class GroupShape {
    public final int referenceCount;
    public final int targetCount;

    public GroupShape(int i, int i2) {
        this.referenceCount = i;
        this.targetCount = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GroupShape) {
                GroupShape groupShape = (GroupShape) obj;
                if (this.referenceCount == groupShape.referenceCount && this.targetCount == groupShape.targetCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * referenceCount + targetCount, so counts (2, 1) hash to 63.
        return Integer.hashCode(this.targetCount) + (Integer.hashCode(this.referenceCount) * 31);
    }

    @Override
    public final String toString() {
        return l1_2.j("GroupShape(referenceCount=", this.referenceCount, ", targetCount=", this.targetCount, ")");
    }
}
