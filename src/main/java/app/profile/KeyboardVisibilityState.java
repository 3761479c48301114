/*
 * Immutable value pairing a visibility flag with a bottom offset, with equality, hashing and text
 * built from both fields.
 */
package app.profile;

public final class KeyboardVisibilityState {

    public final boolean visible;

    public final int bottomPx;

    public KeyboardVisibilityState(boolean z, int i) {
        this.visible = z;
        this.bottomPx = i;
    }

    public final int getBottomPx() {
        return this.bottomPx;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardVisibilityState)) {
            return false;
        }
        KeyboardVisibilityState keyboardVisibilityState = (KeyboardVisibilityState) obj;
        // Two states are equal only when both the flag and `bottomPx` match. For example, (true,
        // 0) and (false, 0) differ.
        return this.visible == keyboardVisibilityState.visible && this.bottomPx == keyboardVisibilityState.bottomPx;
    }

    @Override
    public final int hashCode() {
        // Computes 31 × the flag's hash, plus `bottomPx`. `Boolean.hashCode` is 1231 for true, so
        // (true, 100) gives 1231 × 31 + 100 = 38261.
        return Integer.hashCode(this.bottomPx) + (Boolean.hashCode(this.visible) * 31);
    }

    @Override
    public final String toString() {
        return "KeyboardVisibilityState(isVisible=" + this.visible + ", bottomPx=" + this.bottomPx + ")";
    }
}
