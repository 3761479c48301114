/*
 * Runs a click handler that is read from a state holder at the moment of the click. The handler
 * can therefore change between construction and click without this object being rebuilt.
 */
package app.ui4;

import com.sysalin.tv.domain.model.CatalogRow;
import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import g1.i1_2;

// kind 0 passes id, type and addon URL to a three-argument callback;
// any other kind passes the preview and addon URL to a two-argument callback.
public final class ClickActionInvoker implements Function0 {
    public final int kind;
    public final boolean enabled;
    public final MetaPreview preview;
    public final CatalogRow row;
    /**
     * Must hold a Function3 when kind is 0 and a Function2 otherwise; any other stored type makes
     * the cast throw ClassCastException.
     */
    public final i1_2 callbackState;

    public ClickActionInvoker(boolean enabled, MetaPreview preview, CatalogRow row, i1_2 callbackState, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.preview = preview;
        this.row = row;
        this.callbackState = callbackState;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // The handler runs only when enabled is false. With enabled true, the click
                // returns Unit and does nothing.
                if (!enabled) {
                    ((Function3) callbackState.getValue()).invoke(preview.getId(), preview.getApiType(), row.getAddonBaseUrl());
                }
                return Unit.INSTANCE;
            }
            default: {
                if (!enabled) {
                    ((Function2) callbackState.getValue()).invoke(preview, row.getAddonBaseUrl());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
