package app.profile

import app.sync.copyProfileSetup
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Copies [sourceProfileId]'s setup to [targetProfileId] (with the provider accounts when [withCredentials]),
 * as AvatarSource.copyProfileSetup does, and hands the result to [onComplete] (ComposeScreenLambda2 variant 2).
 */
class ProfileCopyJob(
    val source: AvatarSource, val sourceProfileId: Int, val targetProfileId: Int, val withCredentials: Boolean,
    val onComplete: (Boolean) -> Unit, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val service = source.setupCopy ?: return onComplete(false)
        source.isCopyingSetup.value = true
        val result = service.copyProfileSetup(sourceProfileId, targetProfileId, withCredentials)
        if (result.isFailure) source.pinError.value = "The profile setup could not be copied"
        source.isCopyingSetup.value = false
        onComplete(result.isSuccess)
    }
}
