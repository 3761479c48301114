/*
 * Releases one resource when dispose runs, choosing what to release from kind and casting target
 * to the matching type. The two-argument constructor sets any kind, while the scope-and-host
 * constructor ignores the scope and fixes kind 4, which releases a PlayerHost. Each branch returns
 * right after its own cleanup, so a single instance releases exactly one resource.
 */
package app.ui.actions;

import android.speech.SpeechRecognizer;

import androidx.lifecycle.s0_2;
import androidx.media3.ui.PlayerView;

import app.account.AccountViewModel;
import app.playback.PlayerHost;
import app.ui3.ChannelViewModel;

import g1.i1_2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EffectDisposer implements g1.b0 {
    public final int kind;
    public final Object target;

    public EffectDisposer(g1.c0_2 scope, PlayerHost host) {
        this.kind = 4;
        this.target = host;
    }

    public EffectDisposer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void dispose() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ActionSink) target).onDispose();
                return;
            case 1: {
                // Kind 1 throws IllegalStateException when the launcher field a is null, so
                // disposal fails loudly rather than skipping unregister.
                g.h_2 launcher = ((d.a_2) target).a;
                if (launcher == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                launcher.unregister();
                return;
            }
            case 2:
                ((d.r_2) target).a();
                return;
            case 3: {
                SpeechRecognizer speech = (SpeechRecognizer) target;
                // A null recognizer is tolerated; otherwise the listener is cleared before
                // destroy.
                if (speech != null) {
                    speech.setRecognitionListener(null);
                }
                if (speech != null) {
                    speech.destroy();
                }
                return;
            }
            case 4:
                // Failures while releasing the player are swallowed
                try {
                    Result.Companion companion = Result.Companion;
                    ((PlayerHost) target).release();
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    // The failure Result is built but never returned or stored, so the exception
                    // goes no further than this block.
                    ResultKt.createFailure(th);
                }
                return;
            case 5: {
                // Kind 5 reads the current value from the i1_2 holder; when that value is null,
                // nothing is detached.
                PlayerView view = (PlayerView) ((i1_2) target).getValue();
                if (view != null) {
                    view.setPlayer(null);
                }
                return;
            }
            case 6: {
                Function1 function = (Function1) target;
                // Kind 6 calls the function with null, because dispose has no value to hand it.
                function.invoke(null);
                return;
            }
            case 7:
                ((ChannelViewModel) target).controller.release();
                return;
            case 8:
                ((AccountViewModel) target).release();
                return;
            case 9: {
                x3.b0 dialog = (x3.b0) target;
                // dismiss runs before dialog.p.f().
                dialog.dismiss();
                dialog.p.f();
                return;
            }
            default: {
                x3.d0_2 popup = (x3.d0_2) target;
                // The popup's f call and s0_2.j run before the popup is removed immediately
                // through its x field.
                popup.f();
                s0_2.j(popup, null);
                popup.x.removeViewImmediate(popup);
                return;
            }
        }
    }
}
