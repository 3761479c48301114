/*
 * Value event carrying one integer direction; instances are compared and hashed by that integer
 * alone.
 */
package app.ui.detail;

public final class CommentOverlayAdvanceEvent extends CollectionEditorContent {
    private final int direction;

    public CommentOverlayAdvanceEvent(int i) {
        this.direction = i;
    }

    public final int getDirection() {
        return this.direction;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance returns true at once; otherwise only another
        // CommentOverlayAdvanceEvent with an equal direction matches, and null fails the
        // instanceof test.
        if (this != obj) {
            return (obj instanceof CommentOverlayAdvanceEvent) && this.direction == ((CommentOverlayAdvanceEvent) obj).direction;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.direction);
    }

    @Override
    public final String toString() {
        return g1.l1_2.i(this.direction, "OnAdvanceCommentOverlay(direction=", ")");
    }
}
