/*
 * Reacts to each value a flow delivers, by kind. Kind 0 takes auth states and, unless the state is
 * a full account, empties the owner's three caches together under the owner's cacheLock. Any other
 * kind passes each value to the owner's syncDetails and hands back its suspension.
 */
package app.sync;

import com.sysalin.tv.domain.model.AuthState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class CacheClearingCollector implements FlowCollector {
    public final int kind;
    public final ProfileSettingsSyncService.ProviderCredentialsSync owner;

    public CacheClearingCollector(ProfileSettingsSyncService.ProviderCredentialsSync owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                if (obj instanceof AuthState.FullAccount) {
                    return Unit.INSTANCE;
                }
                // Without a full account the cached data is dropped.
                ProfileSettingsSyncService.ProviderCredentialsSync providerCredentialSyncSource = this.owner;
                // Holding cacheLock stops any block synchronized on the same lock from running
                // between the three clears.
                synchronized (providerCredentialSyncSource.cacheLock) {
                    providerCredentialSyncSource.primaryCache.clear();
                    providerCredentialSyncSource.secondaryCache.clear();
                    providerCredentialSyncSource.tertiaryCache.clear();
                }
                return Unit.INSTANCE;
            default:
                // The cast throws ClassCastException if this kind receives anything other than a
                // DetailsContent.
                Object syncDetails = this.owner.syncDetails((DetailsContent) obj, continuation);
                // Returning the suspension marker lets the coroutine resume later; any other
                // result from syncDetails is replaced by Unit.
                return syncDetails == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? syncDetails : Unit.INSTANCE;
        }
    }
}
