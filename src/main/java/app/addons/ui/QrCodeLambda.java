/*
 * Holds every argument of one QrCodeDialog call and replays the call when invoked with a composer;
 * the second invoke argument is only checked to be an Integer.
 */
package app.addons.ui;

import android.graphics.Bitmap;

import g1.h_2;
import g1.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class QrCodeLambda implements Function2 {

    public final Bitmap qrCodeBitmap;

    public final String serverUrl;

    public final String instruction;

    public final Function0 onAction;

    public final boolean hasPendingChange;

    public final float size;

    public final int changed;

    public final int defaults;

    public QrCodeLambda(Bitmap bitmap, String str, String str2, Function0 function0, boolean z, float f, int changed, int defaults) {
        this.qrCodeBitmap = bitmap;
        this.serverUrl = str;
        this.instruction = str2;
        this.onAction = function0;
        this.hasPendingChange = z;
        this.size = f;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        ((Integer) obj2).getClass();
        // The stored changed value is ORed with 1 before going through h_2.M, so its lowest bit is
        // always set: 0 becomes 1 and 6 becomes 7. defaults is passed on unchanged.
        AddonScreenKt.QrCodeDialog(this.qrCodeBitmap, this.serverUrl, this.instruction, this.onAction, this.hasPendingChange, this.size, composer, h_2.M(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
