/*
 * Immutable pair of float sizes with value equality. equals compares each field through t3.f_2.c.
 * hashCode combines the two Float hash codes using the multiplier 31. toString formats both values
 * through t3.f_2.d, under the label ModernCatalogCardMetrics rather than the class name.
 */
package app.home3;

// Class: CardImageSize
public final class CardImageSize {

    public final float width;
    public final float height;

    public CardImageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CardImageSize)) return false;
        CardImageSize other = (CardImageSize) obj;
        return t3.f_2.c(this.width, other.width) && t3.f_2.c(this.height, other.height);
    }

    @Override
    public final int hashCode() {
        return (Float.hashCode(this.width) * 31) + Float.hashCode(this.height);
    }

    @Override
    public final String toString() {
        String str = t3.f_2.d(this.width);
        String str2 = t3.f_2.d(this.height);
        return a0.i_2.n("ModernCatalogCardMetrics(width=", str, ", height=", str2, ")");
    }
}
