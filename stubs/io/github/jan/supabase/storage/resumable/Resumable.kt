// Stand-in for supabase-kt storage's resumable uploads (storage-kt is not on the class path), written for this
// project with the members its one caller (app.ondemand.DispatchLambda kind 9) passes and reads: a cached
// upload's options are given back to the upload option builder when the upload resumes.
package io.github.jan.supabase.storage.resumable

import io.github.jan.supabase.storage.UploadOptionBuilder

class ResumableCacheEntry(val upsert: Boolean, val contentType: String?)

object ResumableClientImpl {
    @JvmStatic
    fun c(entry: ResumableCacheEntry, builder: UploadOptionBuilder) {
        builder.upsert = entry.upsert
        builder.contentType = entry.contentType
    }
}
