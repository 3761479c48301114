/*
 * Launches an activity-result contract through a shared ResultRegistry. It looks up the request
 * code stored under this launcher's key, then hands the code, contract and input to
 * dispatchLaunch. The registry's requestCodes map and launchedKeys list are shared with every
 * launcher built on it, so the key must be registered before launch is called. Unregistering goes
 * back through the registry.
 */
package app.activityresult;

import androidx.core.app.ActivityOptionsCompat;

import app.contracts.ResultContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Launcher for a contract registered under a key in the registry.
 * The key is recorded as launched before dispatching and removed again
 * if dispatching fails.
 */
public final class ContractLauncher extends PermissionLauncher {
    public final ResultRegistry registry;
    public final String key;
    public final ResultContract contract;

    public ContractLauncher(ResultRegistry registry, String key, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch(Object input, ActivityOptionsCompat options) {
        ResultRegistry registry = this.registry;
        LinkedHashMap requestCodes = registry.requestCodes;
        ArrayList launchedKeys = registry.launchedKeys;
        String key = this.key;
        // A missing entry means the key was never registered or has since been unregistered, so
        // launch fails before launchedKeys is touched.
        Object requestCode = requestCodes.get(key);
        ResultContract contract = this.contract;
        if (requestCode == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                    + contract + " and input " + input
                    + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
        int code = ((Number) requestCode).intValue();
        // launchedKeys is a list, so launching the same key twice records it twice, and a failed
        // dispatch removes only one occurrence.
        launchedKeys.add(key);
        try {
            registry.dispatchLaunch(code, contract, input);
        } catch (Exception e) {
            launchedKeys.remove(key);
            throw e;
        }
    }

    @Override
    public final void unregister() {
        registry.unregisterKey(key);
    }
}
