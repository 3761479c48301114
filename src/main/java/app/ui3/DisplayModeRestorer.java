/*
 * On dispose, sets the activity window's preferred display mode back to the id given at
 * construction.
 */
package app.ui3;

import android.app.Activity;
import android.view.WindowManager;

public final class DisplayModeRestorer implements g1.b0 {
    public final Activity activity;
    public final int displayModeId;

    public DisplayModeRestorer(Activity activity, int displayModeId) {
        this.activity = activity;
        this.displayModeId = displayModeId;
    }

    @Override
    public final void dispose() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The attributes are written back only when the id differs, so a dispose with nothing to
        // restore leaves the window alone.
        if (lp.preferredDisplayModeId != displayModeId) {
            lp.preferredDisplayModeId = displayModeId;
            activity.getWindow().setAttributes(lp);
        }
    }
}
