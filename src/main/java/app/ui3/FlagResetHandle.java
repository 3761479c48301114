/*
 * Implements g1.b0 with a dispose that does nothing for variant 0 and, for any other variant, sets
 * UiStateHolder.loadingState to Boolean.FALSE.
 */
package app.ui3;

public final class FlagResetHandle implements g1.b0 {
    public final int variant;

    public FlagResetHandle(int variant) {
        this.variant = variant;
    }

    @Override
    public final void dispose() {
        switch (this.variant) {
            case 0:
                break;
            default:
                UiStateHolder.loadingState.setValue(Boolean.FALSE);
                break;
        }
    }

    private final void reset() {
    }
}
