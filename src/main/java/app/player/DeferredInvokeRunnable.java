/*
 * Runnable that re-applies the player's currentValue through applyValue, reading the field when
 * run rather than when constructed.
 */
package app.player;

public final class DeferredInvokeRunnable implements Runnable {
    public final int variant;
    public final MpvPlayer player;

    public DeferredInvokeRunnable(MpvPlayer player, int variant) {
        this.variant = variant;
        this.player = player;
    }

    @Override 
    public final void run() {
        this.player.applyValue(this.player.currentValue);
    }
}
