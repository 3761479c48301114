/*
 * Builds the dialog content of the add-on screen from an AddonManagerUiState read out of state.
 * Variant 1 shows QrCodeDialog, and every other variant shows PendingChangeDialog only when a
 * pending change exists. Each invoke decodes its Integer argument into two values for U, builds
 * content only when U returns true, and calls X otherwise. The callbacks are ViewModelActionRef
 * objects over the repository; the one returned by R is reused unless h reports true for the
 * repository or R yields m_2.a, in which case a new one is built and handed to o0.
 */
package app.addons.ui;

import android.graphics.Bitmap;

import g1.d3_2;
import g1.d_2;
import g1.i1_2;
import g1.k0_2;
import g1.m_2;
import g1.n_2;

import app.ui.library.ViewModelActionRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class ComposeContentLambda implements Function2 {

    /**
     * Selects the branch in invoke. 1 takes the QR path; 0 takes the pending-change path with
     * action numbers 6 and 7; any other value takes the same path with 9 and 10.
     */
    public final int variant;

    public final i1_2 state;

    public final AddonRepository repository;

    public ComposeContentLambda(i1_2 mutableState, AddonRepository addonRepository, int i) {
        this.variant = i;
        this.state = mutableState;
        this.repository = addonRepository;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                n_2 composer = (n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // Example: intValue 2 gives shouldRun false and flags 0, intValue 3 gives true and
                // 1, and intValue 0 gives true and 0.
                boolean shouldRun = (intValue & 3) != 2;
                int flags = intValue & 1;
                k0_2 composerImpl = (k0_2) composer;
                if (composerImpl.U(flags, shouldRun)) {
                    // The state is read once per invocation; a null pending change draws nothing,
                    // but d0 is still paired with p(false) as in the other branch.
                    PendingChangeInfo pendingChangeInfo = ((AddonManagerUiState) this.state.getValue()).getPendingChange();
                    if (pendingChangeInfo == null) {
                        composerImpl.d0(601445223);
                        composerImpl.p(false);
                    } else {
                        composerImpl.d0(601445224);
                        AddonRepository addonRepository = this.repository;
                        boolean changed = composerImpl.h(addonRepository);
                        Object objR = composerImpl.R();
                        d_2 empty = m_2.a;
                        // A new ViewModelActionRef is built only when h returns true for the
                        // repository or R gives back the value held in m_2.a; otherwise the
                        // earlier object is reused, so the callback identity stays stable across
                        // invocations.
                        if (changed || objR == empty) {
                            objR = new ViewModelActionRef(addonRepository, 6);
                            composerImpl.o0(objR);
                        }
                        // The reused object is cast through KFunction to Function0, so whatever R
                        // returned must implement both, or a ClassCastException is thrown.
                        Function0 function0 = (Function0) ((KFunction) objR);
                        boolean changed2 = composerImpl.h(addonRepository);
                        Object objR2 = composerImpl.R();
                        if (changed2 || objR2 == empty) {
                            objR2 = new ViewModelActionRef(addonRepository, 7);
                            composerImpl.o0(objR2);
                        }
                        // The first callback is action number 6 and the second is 7, both bound to
                        // the same repository.
                        AddonScreenKt.PendingChangeDialog(pendingChangeInfo, function0, (Function0) ((KFunction) objR2), composer, 0);
                        composerImpl.p(false);
                    }
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                n_2 composer2 = (n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                boolean shouldRun = (intValue & 3) != 2;
                int flags = intValue & 1;
                k0_2 composerImpl = (k0_2) composer2;
                if (composerImpl.U(flags, shouldRun)) {
                    d3_2 stateHolder = this.state;
                    // The bitmap, the URL and the pending flag are each read from the state value
                    // on every invocation; the instruction text comes from t6.g_2.C, given the
                    // string resource id and the composer.
                    Bitmap bitmap = ((AddonManagerUiState) stateHolder.getValue()).getQrCodeBitmap();
                    String str = ((AddonManagerUiState) stateHolder.getValue()).getServerUrl();
                    String stringResource = t6.g_2.C(com.sysalin.livetv.R.string.addon_qr_addons_only_scan_instruction, composer2);
                    AddonRepository addonRepository2 = this.repository;
                    boolean changed3 = composerImpl.h(addonRepository2);
                    Object objR3 = composerImpl.R();
                    if (changed3 || objR3 == m_2.a) {
                        objR3 = new ViewModelActionRef(addonRepository2, 8);
                        composerImpl.o0(objR3);
                    }
                    Function0 function02 = (Function0) ((KFunction) objR3);
                    // True exactly when getPendingChange is non-null; it is passed on to
                    // QrCodeDialog along with the single callback, action number 8.
                    boolean hasPendingChange = ((AddonManagerUiState) stateHolder.getValue()).getPendingChange() != null;
                    AddonScreenKt.QrCodeDialog(bitmap, str, stringResource, function02, hasPendingChange, 0.0f, composer2, 0, 32);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                n_2 composer3 = (n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                boolean shouldRun = (intValue & 3) != 2;
                int flags = intValue & 1;
                k0_2 composerImpl = (k0_2) composer3;
                if (composerImpl.U(flags, shouldRun)) {
                    PendingChangeInfo pendingChangeInfo = ((AddonManagerUiState) this.state.getValue()).getPendingChange();
                    if (pendingChangeInfo == null) {
                        composerImpl.d0(-1877535241);
                        composerImpl.p(false);
                    } else {
                        // Same flow as variant 0, except that the callbacks are action numbers 9
                        // and 10.
                        composerImpl.d0(-1877535240);
                        AddonRepository addonRepository3 = this.repository;
                        boolean changed4 = composerImpl.h(addonRepository3);
                        Object objR4 = composerImpl.R();
                        d_2 empty = m_2.a;
                        if (changed4 || objR4 == empty) {
                            objR4 = new ViewModelActionRef(addonRepository3, 9);
                            composerImpl.o0(objR4);
                        }
                        Function0 function03 = (Function0) ((KFunction) objR4);
                        boolean changed5 = composerImpl.h(addonRepository3);
                        Object objR5 = composerImpl.R();
                        if (changed5 || objR5 == empty) {
                            objR5 = new ViewModelActionRef(addonRepository3, 10);
                            composerImpl.o0(objR5);
                        }
                        AddonScreenKt.PendingChangeDialog(pendingChangeInfo, function03, (Function0) ((KFunction) objR5), composer3, 0);
                        composerImpl.p(false);
                    }
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes the variant at 1, so every instance built here takes the QrCodeDialog branch.
     */
    public ComposeContentLambda(AddonRepository addonRepository, i1_2 mutableState) {
        this.variant = 1;
        this.repository = addonRepository;
        this.state = mutableState;
    }
}
