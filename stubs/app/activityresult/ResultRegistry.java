// Stand-in for androidx.activity's ActivityResultRegistry under its renamed name (app.activityresult.ResultRegistry): the served one keeps
// its key-to-request-code map and launched keys private, which its launchers read; dispatchLaunch is its onLaunch.
package app.activityresult;

import app.contracts.ResultContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class ResultRegistry {
    public final LinkedHashMap<String, Integer> requestCodes = new LinkedHashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();

    public abstract void dispatchLaunch(int requestCode, ResultContract contract, Object input);

    /** A launched key keeps its request code until its result comes, as in the served registry. */
    public void unregisterKey(String key) {
        if (!launchedKeys.contains(key)) requestCodes.remove(key);
    }
}
