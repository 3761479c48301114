/*
 * Declares suspending calls for creating, updating, deleting and reordering library lists, plus a
 * getter for the provider's capabilities.
 */
package app.library;

import kotlin.coroutines.Continuation;
import com.sysalin.tv.domain.model.LibraryListPrivacy;

import java.util.List;

public interface LibraryListProvider {

    /**
     * Reordering is optional: an implementation that does not override this method throws
     * UnsupportedOperationException to every caller.
     */
    public default Object reorderLists(List list, Continuation combinehelper) {
        throw new UnsupportedOperationException("This provider does not support list reordering");
    }

    public abstract Object deleteList(String s, Continuation fetchlistsrequest);

    public abstract Object updateList(String s, String s1, String s2, LibraryListPrivacy librarylistprivacy, Continuation createlistrequest);

    public abstract Object createList(String s, String s1, LibraryListPrivacy librarylistprivacy, Continuation updatelistrequest);

    public abstract AccountInfo getCapabilities();
}
