// Stand-in for androidx.activity's ActivityResultLauncher under its renamed name (app.activityresult.PermissionLauncher): g.h_2 (the same launcher) with launch.
package app.activityresult;

import androidx.core.app.ActivityOptionsCompat;

public abstract class PermissionLauncher extends g.h_2 {
    public abstract void launch(Object input, ActivityOptionsCompat options);
}
