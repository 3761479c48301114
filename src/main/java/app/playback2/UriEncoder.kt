package app.playback2

import com.sysalin.tv.data.remote.api.AddonResponse
import kotlinx.coroutines.flow.FlowCollector

/** Emits what [map] makes of a finished addon call. */
suspend fun <T> FlowCollector<CatalogResult>.UriEncoder(
    response: AddonResponse<T>,
    map: (AddonResponse<T>) -> CatalogResult,
) {
    emit(map(response))
}
