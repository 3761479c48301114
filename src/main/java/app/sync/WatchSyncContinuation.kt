/*
 * Resumes HomeCatalogSettingsSyncService.syncSettings after a suspension; fields for settings,
 * JSON params and saved values persist on this object between steps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.serialization.json.JsonObject

internal class WatchSyncContinuation(
    private val owner: HomeCatalogSettingsSyncService,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var settings: HomeCatalogSettings? = null
    var savedState: Any? = null
    var params: JsonObject? = null
    var savedValue: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Both arguments are null on every resume, so syncSettings can see earlier inputs only
        // through these fields.
        return owner.syncSettings(null, null, this)
    }
}
