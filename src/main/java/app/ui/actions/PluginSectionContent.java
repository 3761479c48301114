/*
 * Renders one of three plugin dialogs from PluginUiState as a two-argument function taking a
 * composer and an Integer changed mask. Each branch shows its dialog only when U accepts the mask,
 * and calls X otherwise. The dialog callbacks are RepositoryActions bound to the stored
 * ActionSink. Each one is read back through R and replaced through o0 only when h reports the sink
 * differs or the slot holds g1.m_2.a. Kind 0 shows the QR dialog, kind 1 shows the pending
 * repository change sheet, and any other kind shows the pending scraper enable sheet.
 */
package app.ui.actions;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PluginSectionContent implements Function2 {
    public final int kind;
    public final PluginUiState state;
    public final ActionSink callbacks;

    public PluginSectionContent(PluginUiState pluginState, ActionSink actionSink, int kind) {
        this.kind = kind;
        this.state = pluginState;
        this.callbacks = actionSink;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                g1.n_2 composer = (g1.n_2) obj;
                int changed = (Integer) obj2;
                // When the low two bits of changed equal 2, shouldRun is false and forceFlag comes
                // from bit 0. For example, changed 2 gives shouldRun false and forceFlag 0, while
                // changed 3 gives shouldRun true and forceFlag 1.
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                if (composerImpl.U(forceFlag, shouldRun)) {
                    PluginUiState state = this.state;
                    Bitmap bitmap = state.getQrBitmap();
                    String url = state.getQrAddress();
                    ActionSink callbacks = this.callbacks;
                    boolean callbacksChanged = composerImpl.h(callbacks);
                    Object onDismiss = composerImpl.R();
                    // Reuse the remembered callback unless the action sink changed
                    if (callbacksChanged || onDismiss == g1.m_2.a) {
                        // RepositoryActions kind 0 sends DISMISS_QR_CODE.
                        onDismiss = new RepositoryActions(callbacks, 0);
                        composerImpl.o0(onDismiss);
                    }
                    // The boolean argument is true while a repository change is pending, so the QR
                    // dialog reflects that state.
                    PluginScreenComponentsKt.QrCodeDialog(bitmap, url, (Function0) onDismiss, state.getPendingRepoChange() != null, composer, 0);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                g1.n_2 composer = (g1.n_2) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                if (composerImpl.U(forceFlag, shouldRun)) {
                    PendingRepoChangeInfo change = this.state.getPendingRepoChange();
                    // When no change is pending, an empty group is still opened with its own key
                    // and closed with p(false). The null and non-null branches therefore use
                    // distinct keys and always close their group.
                    if (change == null) {
                        composerImpl.d0(1761577150);
                        composerImpl.p(false);
                    } else {
                        composerImpl.d0(1761577151);
                        ActionSink callbacks = this.callbacks;
                        boolean callbacksChanged = composerImpl.h(callbacks);
                        Object confirm = composerImpl.R();
                        g1.d_2 empty = g1.m_2.a;
                        if (callbacksChanged || confirm == empty) {
                            // Kind 4 confirms the repository change. The dismiss callback below
                            // uses kind 5, which cancels it.
                            confirm = new RepositoryActions(callbacks, 4);
                            composerImpl.o0(confirm);
                        }
                        Function0 onConfirm = (Function0) confirm;
                        // The dismiss callback repeats the h check and R read separately from
                        // confirm, so each callback has its own stored slot.
                        boolean callbacksChanged2 = composerImpl.h(callbacks);
                        Object onDismiss = composerImpl.R();
                        if (callbacksChanged2 || onDismiss == empty) {
                            onDismiss = new RepositoryActions(callbacks, 5);
                            composerImpl.o0(onDismiss);
                        }
                        PluginScreenComponentsKt.PluginDetailsSheet(change, onConfirm, (Function0) onDismiss, composer, 0);
                        composerImpl.p(false);
                    }
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                g1.n_2 composer = (g1.n_2) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                if (composerImpl.U(forceFlag, shouldRun)) {
                    PendingScraperEnableInfo pendingEnable = this.state.getPendingScraperEnable();
                    if (pendingEnable == null) {
                        composerImpl.d0(2025277771);
                        composerImpl.p(false);
                    } else {
                        composerImpl.d0(2025277772);
                        // The scraper name is read only inside the non-null branch, so a missing
                        // pending enable never dereferences null.
                        String scraperName = pendingEnable.getScraperName();
                        ActionSink callbacks = this.callbacks;
                        boolean callbacksChanged = composerImpl.h(callbacks);
                        Object confirm = composerImpl.R();
                        g1.d_2 empty = g1.m_2.a;
                        if (callbacksChanged || confirm == empty) {
                            // Kind 1 confirms the scraper enable, and kind 2 below cancels it.
                            confirm = new RepositoryActions(callbacks, 1);
                            composerImpl.o0(confirm);
                        }
                        Function0 onConfirm = (Function0) confirm;
                        boolean callbacksChanged2 = composerImpl.h(callbacks);
                        Object onDismiss = composerImpl.R();
                        if (callbacksChanged2 || onDismiss == empty) {
                            onDismiss = new RepositoryActions(callbacks, 2);
                            composerImpl.o0(onDismiss);
                        }
                        // PluginActionSheet takes the 0 flags and the composer first, followed by
                        // the name and the confirm and dismiss callbacks.
                        PluginScreenComponentsKt.PluginActionSheet(0, composer, scraperName, onConfirm, (Function0) onDismiss);
                        composerImpl.p(false);
                    }
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
