/*
 * Runs cleanup when dispose is called: every variant value calls onScreenDisposed on the stored
 * repository, so the variant chosen at construction does not change the behaviour.
 */
package app.addons.ui;

import g1.b0;

public final class DisposableCleanup implements b0 {

    public final int variant;

    public final AddonRepository repository;

    public DisposableCleanup(AddonRepository addonRepository, int i) {
        this.variant = i;
        this.repository = addonRepository;
    }

    @Override // g1.b0
    public final void dispose() {
        switch (this.variant) {
            case 0:
                this.repository.onScreenDisposed();
                return;
            default:
                this.repository.onScreenDisposed();
                return;
        }
    }
}
