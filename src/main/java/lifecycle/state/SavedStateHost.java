package lifecycle.state;

import androidx.lifecycle.w_2;

/**
 * Adds access to a saved state registry on top of w_2.
 */
public interface SavedStateHost extends w_2 {
    ItemStyle getSavedStateRegistry();
}
