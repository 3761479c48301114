/*
 * Immutable value holding one count, a BlurParams subtype whose equality and hash follow count
 * alone, so GenerateLibraryItems(3) equals any other GenerateLibraryItems(3).
 */
package app.ui;

public final class GenerateLibraryItems extends BlurParams {
    public final int count;

    public GenerateLibraryItems(int count) {
        super();
        this.count = count;
    }

    @Override
    public final boolean equals(Object other2) {
        if (this == other2) {
            return true;
        }
        // The class is final, so this check rejects null and every other BlurParams subtype.
        if (!(other2 instanceof GenerateLibraryItems)) {
            return false;
        }
        final GenerateLibraryItems that = (GenerateLibraryItems) other2;
        if (count == that.count) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public final String toString() {
        return g1.l1_2.i(count, "GenerateLibraryItems(count=", ")");
    }
}
