/*
 * Implements LibraryListProvider by sending each call to remote.catalogSource. Reorder, delete and
 * update first turn incoming "personal:"-prefixed ids into bare ids, then pass two blocks to
 * catalogSource.runSynced. Create calls savePersonalList directly. Each coroutine method passes
 * COROUTINE_SUSPENDED up unchanged when the repository suspends. Otherwise it returns Unit and
 * drops the repository's result. Capabilities are fixed once at construction.
 */
package app.playback2;

import app.alignment.CloudSyncLambda;
import app.library.AccountInfo;
import app.library.LibraryListProvider;
import app.trakt.TraktLibraryProvider;

import com.sysalin.tv.domain.model.LibraryListPrivacy;

import io.github.jan.supabase.auth.b_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.text.StringsKt;

public final class PersonalLibraryList implements LibraryListProvider {

    public final AccountInfo capabilities;
    public final TraktLibraryProvider remote;


    public PersonalLibraryList(TraktLibraryProvider repository) {
        this.remote = repository;
        // Built once from every LibraryListPrivacy entry plus two true flags; getCapabilities
        // returns this same instance each time.
        AccountInfo capabilities = new AccountInfo(LibraryListPrivacy.getEntries(), true, true);
        this.capabilities = capabilities;
    }

    // Requires the "personal:" prefix and a non-blank id after it; returns the id without the prefix.
    public static String parsePersonalId(String sourceId) {
        // The match is case-sensitive, so "Personal:1" is rejected.
        if (!StringsKt.startsWith(sourceId, "personal:", false)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        // Only one leading prefix is removed. For example, "personal:personal:7" becomes
        // "personal:7".
        String id = StringsKt.removePrefix(sourceId, "personal:");

        // Whitespace-only ids such as "personal:  " are rejected as well as empty ones.
        if (StringsKt.isBlank(id)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        return id;
    }

    @Override
    public final Object reorderLists(List list, Continuation continuation) {
        TraktLibraryRepository catalogSource = this.remote.catalogSource;
        // Every entry is parsed before anything is sent, so one malformed id throws
        // IllegalArgumentException and no sync happens.
        ArrayList<String> localIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));

        for (String sourceId : (Iterable<String>) list) {
            localIds.add(parsePersonalId(sourceId));
        }

        // Only ids that parse as numbers are sent along
        ArrayList<Long> numericIds = new ArrayList<>();
        for (String localId : localIds) {
            // A second prefix is stripped here. For example, "personal:personal:42" becomes
            // "personal:42" and then 42, while "abc" yields null and is skipped.
            Long numericId = StringsKt.toLongOrNull(StringsKt.removePrefix(localId, "personal:"));
            if (numericId != null) {
                numericIds.add(numericId);
            }
        }

        Object result;
        // When no id is numeric, runSynced is never called, even if localIds is not empty.
        if (numericIds.isEmpty()) {
            result = Unit.INSTANCE;
        } else {
            // The first block receives all stripped ids; the second receives only the numeric
            // ones.
            result = catalogSource.runSynced(new b_2(localIds, catalogSource, 19), new CloudSyncLambda(12, catalogSource, numericIds), continuation);
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                result = Unit.INSTANCE;
            }
        }

        // Any result that did not suspend has already been replaced by Unit, so the value from
        // runSynced never reaches the caller.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object deleteList(String sourceTmdbId, Continuation continuation) {
        TraktLibraryRepository catalogSource = this.remote.catalogSource;
        // The parameter is named sourceTmdbId but must still carry the "personal:" prefix. A bad
        // id throws before runSynced is called.
        String localId = parsePersonalId(sourceTmdbId);

        Object result = catalogSource.runSynced(new b_2(catalogSource, localId, 18), new CloudSyncLambda(11, localId, catalogSource), continuation);
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result = Unit.INSTANCE;
        }

        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object updateList(String sourceTmdbId, String name, String description, LibraryListPrivacy privacy, Continuation continuation) {
        TraktLibraryRepository catalogSource = this.remote.catalogSource;
        String localId = parsePersonalId(sourceTmdbId);

        // Both blocks receive the same stripped id, name, description and privacy.
        Object result = catalogSource.runSynced(new CloudSyncLambda(catalogSource, localId, name, description, privacy, 16), new PersonalListWriteBlock(catalogSource, localId, name, description, privacy, null), continuation);
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result = Unit.INSTANCE;
        }

        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object createList(String sourceId, String name, LibraryListPrivacy privacy, Continuation continuation) {
        // Unlike the other mutations, sourceId is passed on without parsing and without runSynced.
        Object obj = this.remote.catalogSource.savePersonalList(sourceId, name, privacy, continuation);

        if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final AccountInfo getCapabilities() {
        return this.capabilities;
    }
}
