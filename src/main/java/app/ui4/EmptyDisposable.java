package app.ui4;

import g1.b0;

// Disposal handle with nothing to release.
public final class EmptyDisposable implements b0 {
    /**
     * Does nothing, so calling it any number of times has no effect.
     */
    @Override
    public void dispose() {
    }
}
