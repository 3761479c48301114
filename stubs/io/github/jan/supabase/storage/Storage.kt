// Stand-in for supabase-kt storage (storage-kt is not on the class path), written for this project with the
// members its one caller (app.ondemand.DispatchLambda kinds 7 and 8) passes and reads: an image
// transformation's and a bucket listing filter's fields written into a JSON object builder (jd.c0_2); a null
// field is left out. BucketApiImpl.s (app.player.ActionLambda2 kind 10) fills an upload request: its method, the
// upsert and content-type headers of the options, and the data as its body.
package io.github.jan.supabase.storage

import kotlinx.serialization.json.JsonPrimitive
import io.ktor.client.request.setBody

class ImageTransformation {
    var width: Int? = null
    var height: Int? = null
    var quality: Int? = null
}

object BucketApiImpl {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun s(method: io.ktor.http.HttpMethod, api: BucketApiImpl, path: String, data: UploadData, options: UploadOptionBuilder,
          request: io.ktor.client.request.HttpRequestBuilder) {
        request.method = method
        request.headers.append("x-upsert", options.upsert.toString())
        options.contentType?.let { request.headers.append(io.ktor.http.HttpHeaders.ContentType, it) }
        request.setBody(data.bytes)
    }

    @JvmStatic
    fun v(transformation: ImageTransformation, builder: jd.c0_2) {
        transformation.width?.let { builder.put("width", JsonPrimitive(it)) }
        transformation.height?.let { builder.put("height", JsonPrimitive(it)) }
        transformation.quality?.let { builder.put("quality", JsonPrimitive(it)) }
    }
}

class BucketListFilter {
    var limit: Int? = null
    var offset: Int? = null
    var search: String? = null

    companion object {
        @JvmStatic
        fun a(filter: BucketListFilter, builder: jd.c0_2) {
            filter.limit?.let { builder.put("limit", JsonPrimitive(it)) }
            filter.offset?.let { builder.put("offset", JsonPrimitive(it)) }
            filter.search?.let { builder.put("search", JsonPrimitive(it)) }
        }
    }
}

class UploadData(val bytes: ByteArray)

class UploadOptionBuilder {
    var upsert: Boolean = false
    var contentType: String? = null
}
